package listener;

import model.AdInfo;

/**
 * Told when an ad has loaded.
 */
public interface AdLoadedListener {
    void onAdLoaded(AdInfo adInfo);
}
