package theme;

import android.app.Activity;

/**
 * Puts the application's theme on an activity. Call it before the activity inflates its layout.
 */
public abstract class ThemeHelper {
    public static void apply(Activity activity) {
        activity.setTheme(activity.getApplicationInfo().theme);
    }
}
