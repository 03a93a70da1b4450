/*
 * Carries one native ad request from AdManager.loadNativeAd to NativeAdLoader. It holds the
 * context, container, ad model and listener, plus an adUnitId that NativeAdLoader uses as a config
 * key.
 */
package app.ads2;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdRequest {
	private Context context;
	private FrameLayout container;
	private String adUnitId;
	private NativeAdListener callback;
    private AdModel adModel;

	public NativeAdRequest(Context context) {this.context = context;}
	public String getAdUnitId() {return adUnitId;}
	public void setCallback(NativeAdListener callback) {this.callback = callback;}
	public void setAdModel(AdModel adModel) {this.adModel = adModel;}
	public void setAdUnitId(String adUnitId) {this.adUnitId = adUnitId;}
	public void setContainer(FrameLayout container) {this.container = container;}
	
}
