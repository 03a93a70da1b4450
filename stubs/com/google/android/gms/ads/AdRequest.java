/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves here.
 * There is no ad network: every interstitial load fails, and no ad is ever shown.
 */
package com.google.android.gms.ads;

/**
 * An ad request. It carries nothing: there is no targeting to send.
 */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
