/*
 * Keeps one interstitial for a fixed ad unit, loaded through the Mobile Ads SDK. It is the
 * fallback for FourthInterstitialAd: Fourth's failed loads call preload here, and AdManager tries
 * this unit right after Fourth for back and after-action ads. A failed load here only clears the
 * field, with no further chain. show stores the listener and then either displays the ad or, with
 * none held, calls the listener at once. Dismissal or a show failure clears the ad and notifies
 * that listener.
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

public class SixthInterstitialAd {
	private static SixthInterstitialAd instance;
	private SixthInterstitialAd() {}
	private String adUnitId = "YOUR_SIXTH_INTERSTITIAL_AD_UNIT_ID";
	/**
	 * Non-null only between a successful load and the ad's dismissal or show failure.
	 */
	private InterstitialAd interstitialAd;
	private DismissListener dismissListener ;

	public static SixthInterstitialAd getInstance() {
		if (instance == null) {
			instance = new SixthInterstitialAd();
		}
		return instance;
	}

	 private void loadAd(Context context) { 
        AdRequest adRequest = new AdRequest.Builder().build();
        // Asynchronous: isLoaded stays false until onAdLoaded sets the field.
        InterstitialAd.load(context, adUnitId, adRequest, new InterstitialAdLoadCallback () {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
				// Both exit paths clear the ad before notifying, so a listener that preloads again
				// starts a new load.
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

	public boolean isLoaded() {
        return interstitialAd != null;
    }
	
	/**
	 * Skips the request while an ad is held; an exception while starting is logged and leaves the
	 * field null.
	 */
	public void preload(Context context) {
        try {
            if (interstitialAd == null) loadAd(context);
        } catch (Exception e) {
            interstitialAd = null;
            Log.e("ADError", Log.getStackTraceString(e));
		}
    }


	/**
	 * The listener is stored first, so the not-loaded path notifies the listener passed in this
	 * call.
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
