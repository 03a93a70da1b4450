package app.ads2;

/**
 * Listener handed along with a native ad request. The screens override nothing.
 */
public interface NativeAdListener {
}
