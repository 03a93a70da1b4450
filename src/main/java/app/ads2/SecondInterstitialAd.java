/*
 * Keeps one interstitial for a fixed ad unit, loaded through the Mobile Ads SDK, and reports load
 * failures to a FailListener. preload replaces that listener on every call and then starts a load
 * only when no ad is held. A failure calls the listener, either from the load callback or after an
 * exception while starting. show stores the dismiss listener and displays the ad, or calls that
 * listener at once when none is held. Dismissal or a show failure clears the ad and notifies it.
 * AdManager tries this unit second for exit ads and last for after-action ads.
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

public class SecondInterstitialAd {
	private static SecondInterstitialAd instance;
	private SecondInterstitialAd() {}
	private String adUnitId = "YOUR_SECOND_INTERSTITIAL_AD_UNIT_ID";
	private InterstitialAd interstitialAd;
	private DismissListener dismissListener ;
	/**
	 * Holds the listener from the latest preload call; both failure paths read it.
	 */
	private FailListener failListener;
	 public interface FailListener {
       void onFailed();
    }

	public static SecondInterstitialAd getInstance() {
		if (instance == null) {
			instance = new SecondInterstitialAd();
		}
		return instance;
	}

	 private void loadAd(Context context) { 
        AdRequest adRequest = new AdRequest.Builder().build();
        // A failed load clears the ad and calls failListener; no other unit is preloaded from
        // here.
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
					// Clearing the ad before notifying means isLoaded is already false when the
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
	 * The listener is replaced before the null check, so a call made while an ad is held still
	 * swaps it even though no load starts.
	 */
	public void preload(Context context, FailListener listener) {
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

	public boolean isLoaded() {
        return interstitialAd != null;
    }


	/**
	 * With no ad held the listener runs synchronously, so callers always get a completion signal.
	 */
	public void show(Activity activity, DismissListener listener) {
		dismissListener = listener;
		if (interstitialAd != null) interstitialAd.show(activity);
		else if (dismissListener != null) dismissListener.onInterstitialDismissed();
	}

	public interface DismissListener {
		void onInterstitialDismissed();
	}
}
