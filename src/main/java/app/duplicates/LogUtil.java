/*
 * Static helper that the scanner calls with stack-trace text; log forwards each message to
 * logWithTag under a fixed tag.
 */
package app.duplicates;

import android.text.TextUtils;

public abstract class LogUtil {
    
    /**
     * Always uses the fixed tag "PriveLio".
     */
    public static void log(final String msg) {
        logWithTag("PriveLio", msg);
    }
    
    public static void logWithTag(final String tag, final String msg) {
        if (!TextUtils.isEmpty(tag)) {
            TextUtils.isEmpty(msg);
        }
    }
}
