/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves here.
 * There is no ad network: every interstitial load fails, and no ad is ever shown.
 */
package com.google.android.gms.ads.initialization;

/**
 * The outcome of MobileAds.initialize.
 */
public class InitializationStatus {
}
