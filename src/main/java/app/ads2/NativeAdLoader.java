/*
 * Keeps the native ad configs passed to init and starts Mobile Ads SDK initialization, storing the
 * status once its listener fires. load and loadNative both drop null requests and requests with an
 * empty adUnitId. loadNative looks up the config whose id equals the request's adUnitId, and it
 * continues only if that config has a non-empty ad unit id. It then builds a NativeAdBuilder with
 * the request and a LoadListener and launches it with the SDK's AdActivity class. init must run
 * before any load, because findConfig iterates the list that init stores.
 */
package app.ads2;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Iterator;
import java.util.List;

public class NativeAdLoader {

	private static NativeAdLoader INSTANCE = new NativeAdLoader();
	/**
	 * Null until the SDK calls LoaderInitListener after initialization.
	 */
	InitializationStatus initializationStatus;

	public static NativeAdLoader getInstance() {
		return INSTANCE;
	}

	private List configs;

	private NativeAdLoader() {}

    public void init(final Context ctx, List configs) {
		this.configs = configs;
		MobileAds.initialize(
			ctx, 
			new LoaderInitListener(this));
    }

	/**
	 * Linear scan returning the first config whose id equals the key, or null; each stored config
	 * needs a non-null id, since equals is called on it.
	 */
	private NativeAdConfig findConfig(String id) {
		Iterator i = this.configs.iterator();
		while( i.hasNext()) {
			NativeAdConfig config = (NativeAdConfig) i.next();
			if( config.getId().equals( id )) {
				return config;
			}
		}
		return null;
	}

	public void load(final NativeAdRequest request) {
		if( null == request || TextUtils.isEmpty(request.getAdUnitId()) ) {
			return;
		}
		loadNative(request);
	}

	public void loadNative(final NativeAdRequest request) {
		if( null == request || TextUtils.isEmpty(request.getAdUnitId()) ) {
			return;
		}
		
		// The request's adUnitId serves as the config key here; the config's own ad unit id is
		// what the builder receives.
		NativeAdConfig config = this.findConfig( request.getAdUnitId() );
		if( config == null ) {
			return;
		}else if(!TextUtils.isEmpty(config.getAdUnitId())) {
			
			NativeAdBuilder builder = new NativeAdBuilder(config.getAdUnitId());

			builder
				.setRequest(request)
				.setCallback(
					new LoadListener(this,request)
				)
			;
			builder.launch(AdActivity.class);
		}
	}

	/**
	 * Fields not set by AdManager.buildNativeAdUnit stay null; fallbackAdUnitId can be set but has
	 * no getter.
	 */
	public static class NativeAdConfig {
		private String id;
		private String adUnitId;
		private String fallbackAdUnitId;

		public String  getAdUnitId() {
			return this.adUnitId;
		}
		public String getId() {
			return this.id;
		}
		public void setFallbackAdUnitId(String fallbackAdUnitId) {
			this.fallbackAdUnitId = fallbackAdUnitId;
		}
		public void setAdUnitId(String adUnitId) {
			this.adUnitId = adUnitId;
		}
		public void setId(String id) {
			this.id = id;
		}
	}
	
	class LoaderInitListener implements OnInitializationCompleteListener {
		final NativeAdLoader loader;
		LoaderInitListener(NativeAdLoader adloader) {
			this.loader = adloader;
		}
		@Override
		public void onInitializationComplete(InitializationStatus initializationStatus) {
		loader.initializationStatus = initializationStatus;
		}
	}

	abstract class AbstractNativeAdCallback implements NativeAdListener {
	}

	/**
	 * Keeps the loader and the request it belongs to, and serves as the NativeAdListener passed to
	 * the builder.
	 */
	class LoadListener extends AbstractNativeAdCallback {
		final NativeAdLoader 	loader;
		final NativeAdRequest	request;
		LoadListener(NativeAdLoader adloader, NativeAdRequest request) {
			this.loader = adloader;
			this.request = request;
		}
	}
	
}
