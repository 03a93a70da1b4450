/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves here.
 * There is no ad network: every interstitial load fails, and no ad is ever shown.
 */
package com.google.android.gms.ads;

/**
 * Events of a full-screen ad: dismissed, failed to show, shown.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
