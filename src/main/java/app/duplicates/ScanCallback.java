/*
 * Callback interface with a single no-argument notification, onReady.
 */
package app.duplicates;

public interface ScanCallback {
    public void onReady();
}
