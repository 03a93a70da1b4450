/*
 * Scanner callbacks: each bucketed file path, then one finish call unless cancelled.
 */
package app.duplicates;

public interface ScanListener {
    public void onPathFound(String path);

    public void onScanFinished();
}
