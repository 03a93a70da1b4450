/*
 * Holds the request, listener and ad unit id for one native load. launch creates an instance of
 * the given class by reflection and catches and prints any exception, so nothing reaches the
 * caller.
 */
package app.ads2;

public class NativeAdBuilder {
	private NativeAdRequest request;
	private NativeAdListener callback;
	private String adUnitId;  
	
	public NativeAdBuilder(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void launch(Class activity) {
		
	try {
	activity.newInstance();
	throw null;
	 } catch (Exception e) {
		e.printStackTrace();
	}

	}
	public NativeAdBuilder setRequest(NativeAdRequest request) {
	this.request = request;
	return this;
}
	public NativeAdBuilder setCallback(NativeAdListener callback) {
	this.callback = callback;
	return this;
}
}
