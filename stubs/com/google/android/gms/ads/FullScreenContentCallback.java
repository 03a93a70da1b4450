/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves here.
 * There is no ad network: every interstitial load fails, and no ad is ever shown.
 */
package com.google.android.gms.ads;

/**
 * Events of a full-screen ad, under the names the app overrides: b() when the ad is dismissed,
 * e() when it is shown.
 */
public abstract class FullScreenContentCallback {
    public void b() {
    }

    public void e() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
