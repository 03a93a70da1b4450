package host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.privelio.remover.R;
import com.privelio.remover.aaphoto.views.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a phone would: the manifest's launcher activity with the real application,
 * then the splash timers to the guide and its start button to the main screen. Prints each screen
 * reached with its title and saves a screenshot of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Phone.start(app);
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The splash animations end at 5700 ms; the guide follows at 13300 ms with no ad ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5750));
        show(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(13300 - 5750));
        Activity guide = show(launch(shadowOf(splash).getNextStartedActivity()));
        guide.findViewById(R.id.startButton).performClick();
        Activity main = show(launch(shadowOf(guide).getNextStartedActivity()));
        assertEquals("MainA", main.getClass().getSimpleName());
    }

    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Activity show(Activity activity) throws Exception {
        Class<?> type = activity.getClass();
        Toolbar toolbar = ((BaseActivity) activity).getToolbar();
        CharSequence title = toolbar != null ? toolbar.getTitle() : activity.getTitle();
        System.out.println("Screen " + type.getSimpleName() + ": " + title);
        View decor = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, type.getSimpleName() + ".png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }
}
