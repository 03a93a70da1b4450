/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves here.
 * There is no ad network: every interstitial load fails, and no ad is ever shown.
 */
package com.google.android.gms.ads;

import android.app.Activity;

/**
 * The SDK's full-screen ad screen. With no ad network it shows nothing.
 */
public class AdActivity extends Activity {
}
