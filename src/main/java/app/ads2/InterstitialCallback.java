package app.ads2;

/**
 * Told once AdManager's show call is over: true after an ad closed or failed to show, false when
 * none was shown.
 */
public interface InterstitialCallback {
    void onComplete(boolean completed);
}
