package app.ads2;

/**
 * Layout models for native ads.
 */
public enum AdModel {
	AD_MODEL_LIGHT_MIDDLE
}
