/*
 * Runs the app's ads from one shared instance. init stores the context and hands NativeAdLoader a
 * single native config. Each show method walks a fixed priority list of interstitial singletons
 * and shows the first one whose isLoaded is true. After-action tries Fourth, Sixth, First, then
 * Second; back tries Fourth then Sixth; exit tries First, Second, Third, then Fifth, but only
 * while exitAdAllowed is true. The callback gets true once the chosen ad is dismissed or fails to
 * show, or false at once when nothing is loaded. Loading happens elsewhere through each class's
 * preload.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
	
	/**
	 * Created on first getInstance call; the method is synchronized so concurrent first calls
	 * cannot build two objects.
	 */
	private static AdManager instance;
	private Context context;
	private boolean adsDisabled = false;
	/**
	 * Starts true; setAdsEnabled(false) makes the next showAdOnExit skip its ad, and that call
	 * sets the flag back to true.
	 */
	private boolean exitAdAllowed = true;
	
	private AdManager() {}
	
	public static synchronized AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}
	
	/**
	 * isFirstLoad is stored into adsDisabled. The native loader receives this context and the
	 * config list built below, and it starts SDK initialization.
	 */
	public void init(Context ctx, boolean isFirstLoad) {
		this.context = ctx;
		this.adsDisabled = isFirstLoad;

		// The first argument becomes the config id, and NativeAdLoader.findConfig matches a
		// request's adUnitId against it, so loadNativeAd must pass this string for a load to
		// start.
		List<NativeAdLoader.NativeAdConfig> nativeAdUnits = new ArrayList<>();
		nativeAdUnits.add(buildNativeAdUnit(
			"result_high_native",
			"YOUR_NATIVE_AD_UNIT_ID",
			"YOUR_NATIVE_FALLBACK_AD_UNIT_ID"));

		NativeAdLoader.getInstance().init(ctx, nativeAdUnits);
	}

	/**
	 * TextUtils.isEmpty is true for null and "", so such ids leave the field null; a null ad unit
	 * id makes NativeAdLoader.loadNative skip the request.
	 */
	private NativeAdLoader.NativeAdConfig buildNativeAdUnit(
		String id,
		String adUnitId,
		String fallbackAdUnitId
	) {
		NativeAdLoader.NativeAdConfig nativeAdUnit = new NativeAdLoader.NativeAdConfig();
		nativeAdUnit.setId(id);
		if( !TextUtils.isEmpty( adUnitId )) {
			nativeAdUnit.setAdUnitId(adUnitId);
		}
		if( !TextUtils.isEmpty( fallbackAdUnitId )) {
			nativeAdUnit.setFallbackAdUnitId(fallbackAdUnitId);
		}
		return nativeAdUnit;
	}

	/**
	 * Affects only showAdOnExit: false suppresses exactly one exit ad, after which that method
	 * re-enables exit ads itself.
	 */
	public void setAdsEnabled(boolean enabled) {
		this.exitAdAllowed = enabled;
	}

	/**
	 * A null container returns without calling the callback. Otherwise the request goes to
	 * NativeAdLoader, which drops it unless adUnitId equals a configured id.
	 */
	public void loadNativeAd(
		Context ctx,
		FrameLayout container,
		String adUnitId,
		AdModel adModel,
		NativeAdListener callback
	) {
		if(container == null) {
			return;
		}

    	NativeAdRequest req = new NativeAdRequest(ctx);
    	req.setContainer(container);
    	req.setAdModel(adModel);
    	req.setAdUnitId(adUnitId);
    	req.setCallback(callback);
    	NativeAdLoader.getInstance().load(req);		
	}

	/**
	 * Checks only Fourth and Sixth, the pair showAdOnBack uses; showAdAfterAction can still show
	 * First or Second when this returns false.
	 */
	public boolean isInterstitialReady() {
		return 
			FourthInterstitialAd.getInstance().isLoaded()
			|| SixthInterstitialAd.getInstance().isLoaded();
	}

	/**
	 * Every branch checks isLoaded before show, so show's own no-ad path is not reached here; true
	 * arrives only through the ad's dismissal or show-failure callback.
	 */
	public void showAdAfterAction(Activity activity, InterstitialCallback callback) {
		if (FourthInterstitialAd.getInstance().isLoaded()) {
			FourthInterstitialAd.getInstance().show(activity, new FourthInterstitialAd.DismissListener() {
				@Override
				public void onInterstitialDismissed() {
					if (callback != null) {
						callback.onComplete(true);
					}
				}
			});

		} else if (SixthInterstitialAd.getInstance().isLoaded()) {
			SixthInterstitialAd.getInstance().show(activity, new SixthInterstitialAd.DismissListener() {
				@Override
				public void onInterstitialDismissed() {
					if (callback != null) {
						callback.onComplete(true);
					}
				}
			});
		} else if (FirstInterstitialAd.getInstance().isLoaded()) {
			FirstInterstitialAd.getInstance().show(activity, new FirstInterstitialAd.DismissListener() {
				@Override
				public void onInterstitialDismissed() {
					if (callback != null) {
						callback.onComplete(true);
					}
				}
			});
		} else if (SecondInterstitialAd.getInstance().isLoaded()) {
			SecondInterstitialAd.getInstance().show(activity, new SecondInterstitialAd.DismissListener() {
				@Override
				public void onInterstitialDismissed() {
					if (callback != null) {
						callback.onComplete(true);
					}
				}
			});
		}
		else {
			if (callback != null) {
				callback.onComplete(false);
			}
		}
	}

	/**
	 * Same first two steps as showAdAfterAction, with no further fallback before reporting false.
	 */
	public void showAdOnBack(Activity activity, InterstitialCallback callback) {
		if (FourthInterstitialAd.getInstance().isLoaded()) {
			FourthInterstitialAd.getInstance().show(activity, new FourthInterstitialAd.DismissListener() {
				@Override
				public void onInterstitialDismissed() {
					if (callback != null) {
						callback.onComplete(true);
					}
				}
			});

		} else if (SixthInterstitialAd.getInstance().isLoaded()) {
			SixthInterstitialAd.getInstance().show(activity, new SixthInterstitialAd.DismissListener() {
				@Override
				public void onInterstitialDismissed() {
					if (callback != null) {
						callback.onComplete(true);
					}
				}
			});
		} else {
			if (callback != null) {
				callback.onComplete(false);
			}
		}
	}

	/**
	 * Example: after setAdsEnabled(false), the first call shows nothing, reports false and resets
	 * the flag, and the next call tries First, Second, Third, then Fifth.
	 */
	public void showAdOnExit(Activity activity, InterstitialCallback callback) {
		if (exitAdAllowed) {
			if (FirstInterstitialAd.getInstance().isLoaded()) {
				FirstInterstitialAd.getInstance().show(activity, new FirstInterstitialAd.DismissListener() {
					@Override
					public void onInterstitialDismissed() {
						if (callback != null) {
							callback.onComplete(true);
						}
					}
				});
			} 
			else if (SecondInterstitialAd.getInstance().isLoaded()) {
				SecondInterstitialAd.getInstance().show(activity, new SecondInterstitialAd.DismissListener() {
					@Override
					public void onInterstitialDismissed() {
						if (callback != null) {
							callback.onComplete(true);
						}
					}
				});
			}
			else if (ThirdInterstitialAd.getInstance().isLoaded()) {
				ThirdInterstitialAd.getInstance().show(activity, new ThirdInterstitialAd.DismissListener() {
					@Override
					public void onInterstitialDismissed() {
						if (callback != null) {
							callback.onComplete(true);
						}
					}
				});
			}
			else if (FifthInterstitialAd.getInstance().isLoaded()) {
				FifthInterstitialAd.getInstance().show(activity, new FifthInterstitialAd.DismissListener() {
					@Override
					public void onInterstitialDismissed() {
						if (callback != null) {
							callback.onComplete(true);
						}
					}
				});
			}
			else {
				if (callback != null) {
					callback.onComplete(false);
				}
			}
        } else {
            // Skip this time and allow an ad on the next call.
            exitAdAllowed = true;
            if (callback != null) {
                callback.onComplete(false);
            }
        }
	}


}
