package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import media.MediaIndexProvider;

/**
 * The host's part that a phone plays for the app: permissions, storage, memory and battery
 * figures, the media index and androidx.startup. Used by the launcher and the tests.
 */
public final class Phone {
    /** 64 GB of 4 KB blocks, 16 GB of them free: 75% used. */
    public static final long BLOCKS = 16L * 1024 * 1024;
    public static final long FREE_BLOCKS = 4L * 1024 * 1024;

    private Phone() {
    }

    public static MediaIndexProvider start(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setIsExternalStorageEmulated(true);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) BLOCKS, (int) FREE_BLOCKS, (int) FREE_BLOCKS);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 8L << 30;
        memory.availMem = 2L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        return Robolectric.setupContentProvider(MediaIndexProvider.class, "media");
    }

    /**
     * The user's "Allow" on the trash request the activity started: the files of its URIs go to
     * the trash, and the activity gets RESULT_OK for the request.
     */
    public static void allowTrash(Activity activity) {
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        Intent intent = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
        ClipData uris = intent.getParcelableExtra("clip_data");
        ContentValues values = intent.getParcelableExtra("content_values");
        for (int i = 0; i < uris.getItemCount(); i++) {
            activity.getContentResolver().update(uris.getItemAt(i).getUri(), values, null, null);
        }
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
    }

    /**
     * Runs the main looper, giving background threads time, until the condition holds.
     */
    public static void runUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }
}
