package base;

import android.app.Application;

/**
 * The application base AppPhoto extends.
 */
public class BaseApplication extends Application {
}
