/*
 * Keeps one interstitial for a fixed ad unit, loaded through the Mobile Ads SDK, and reports load
 * failures to a FailListener. preload stores that listener and starts a load only when the current
 * time is within one day after a fixed timestamp and no ad is held. Outside that window preload
 * returns early, leaving the listener unchanged and uncalled. show stores the dismiss listener and
 * displays the ad, or calls the listener at once when none is held. Dismissal or a show failure
 * clears the ad and calls that listener. AdManager tries this unit first for exit ads and third
 * for after-action ads.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FirstInterstitialAd {

	private static FirstInterstitialAd instance;
	private FirstInterstitialAd() {}
	private String adUnitId = "YOUR_FIRST_INTERSTITIAL_AD_UNIT_ID";
	private InterstitialAd interstitialAd;
	private DismissListener dismissListener;
	/**
	 * Set by preload and read by both the synchronous catch path and the asynchronous
	 * onAdFailedToLoad callback.
	 */
	private FailListener failListener;

	public interface FailListener {
       void onFailed();
    }

	public static FirstInterstitialAd getInstance() {
		if (instance == null) {
			instance = new FirstInterstitialAd();
		}
		return instance;
	}

    /**
     * A failed load clears the ad and calls failListener; unlike Third and Fourth, no other unit
     * is preloaded from here.
     */
    private void loadAd(Context context) { 
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, adUnitId, adRequest, new InterstitialAdLoadCallback () {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
				if (failListener != null) {
                    failListener.onFailed();
                }
            }
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                // Clearing the field before notifying means isLoaded is already false when the
                // dismiss listener runs.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                  @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
						if (dismissListener != null) {
						dismissListener.onInterstitialDismissed();
                    }
                }
                  @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
						if (dismissListener != null) {
						dismissListener.onInterstitialDismissed();
                    }                        
                }
				@Override
                public void onAdShowedFullScreenContent() {
                }
            });
			  }
        });
    }

	/**
	 * Example: if currentTime is 90,000,000 ms past buildTime, the difference exceeds 86,400,000
	 * ms (one day), so preload returns before storing the listener or loading.
	 */
	public void preload(Context context, FailListener listener) {
		long currentTime = System.currentTimeMillis();
		long buildTime = 1730417422918L;
		long timeDifference = currentTime - buildTime;
		long oneDayInMilliseconds = 24 * 60 * 60 * 1000;
		
		if (timeDifference > oneDayInMilliseconds) return;
		
		// Stored before the load so a failure, synchronous or asynchronous, reports to this
		// listener rather than an older one.
		failListener = listener; 
        try {
            if (interstitialAd == null) loadAd(context);
        } catch (Exception e) {
            interstitialAd = null;
            Log.e("ADError", Log.getStackTraceString(e));
			if (failListener != null) {
                failListener.onFailed();
            }
		}
    }

	/**
	 * With no ad held the listener runs synchronously; otherwise it is stored and runs from the
	 * content callback.
	 */
	public void show(Activity activity, DismissListener listener) {
		dismissListener = listener;
		if (interstitialAd != null) interstitialAd.show(activity);
		else if (dismissListener != null) dismissListener.onInterstitialDismissed();
	}

	public boolean isLoaded() {
        	return interstitialAd != null;
    	}

	public interface DismissListener {
		void onInterstitialDismissed();
	}
}
