/*
 * Drives the app's screens one at a time under Robolectric against the faked phone state that
 * Phone.start sets before each test. Each test builds a screen straight from its class, pushes the
 * main looper's clock or clicks views, then checks the intents it started, its texts, dialogs and
 * toasts. The fixed figures in Phone, such as the block counts, memory sizes and battery extras,
 * are what the expected strings are derived from. The flow test also carries intents from one
 * screen into the next, as a real launch would.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.privelio.remover.R;
import com.privelio.remover.aaphoto.views.GuideA;
import com.privelio.remover.aaphoto.views.MainA;
import com.privelio.remover.aaphoto.views.PhoneA;
import com.privelio.remover.aaphoto.views.PrivacyA;
import com.privelio.remover.aaphoto.views.ScanA;
import com.privelio.remover.aaphoto.views.SettingsA;
import com.privelio.remover.aaphoto.views.SplashA;
import com.privelio.remover.aaphoto.views.SuccessA;

import host.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test, so every screen sees the same permissions, storage, memory,
        // battery and providers.
        Phone.start(app);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startGoesThroughSplashAndGuideToMain() {
        SplashA splash = open(SplashA.class, null);
        // with no interstitial ready the splash waits the full 5800 + 2500 + 5000 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(13000));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // At 13000 ms nothing has started yet; 300 ms more passes the 13300 ms total, and only
        // then the guide intent appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent toGuide = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideA.class.getName(), toGuide.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // back during the later waits: the guide never opens
        SplashA left = open(SplashA.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        // Back is pressed at 6000 ms, after the first wait; running the clock past 13300 ms then
        // must start nothing.
        left.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals(null, shadowOf(left).getNextStartedActivity());

        GuideA guide = open(GuideA.class, toGuide);
        guide.findViewById(R.id.startButton).performClick();
        Intent toMain = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainA.class.getName(), toMain.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        MainA main = open(MainA.class, toMain);
        assertEquals(app.getString(R.string.app_name), ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void mainShowsStorageLineAndPercent() {
        MainA main = open(MainA.class, null);
        // 64 GiB in all, 16 GiB free
        assertEquals("52 GB/69 GB", text(main, R.id.storageText));
        assertEquals("75", text(main, R.id.storagePercent));
    }

    @Test
    public void mainStartsTheWaitingScanOnlyOnceReadIsGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainA main = open(MainA.class, null);
        main.findViewById(R.id.duplicateButton).performClick();
        // The click asks for read permission with request code 0, the code fed back below.
        assertEquals(0, shadowOf(main).getLastRequestedPermission().requestCode);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission requests
        }

        // A denial shows the permission_required toast and starts nothing.
        main.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission_required), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        main.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant with the same code starts the scan the earlier click was waiting for, without a
        // second click.
        assertEquals(ScanA.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneInfoIsFilledFromTheBatteryBroadcast() {
        PhoneA phone = open(PhoneA.class, null);
        assertEquals("Overheat", text(phone, R.id.batteryHealth));
        assertEquals("USB", text(phone, R.id.batteryPlugged));
        assertEquals("80%", text(phone, R.id.batteryLevel));
        // The broadcast's temperature is 315 tenths of a degree; the half degree is dropped, not
        // rounded up, giving 31.
        assertEquals("31°C", text(phone, R.id.batteryTemperature));
        assertEquals("4200mV", text(phone, R.id.batteryVoltage));
        assertEquals("Li-ion", text(phone, R.id.batteryTechnology));
        assertEquals("75%", text(phone, R.id.storagePercent));
        // RAM uses 8 GiB total and 2 GiB available from Phone, so 6 of 8 is 75% used, the same
        // figure as storage.
        assertEquals("75%", text(phone, R.id.ramPercent));

        // an unknown health code keeps "Good"; a plug value other than AC or USB is unplugged
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("health", 5).putExtra("plugged", 4).putExtra("technology", "Li-ion"));
        // The new sticky broadcast reaches the screen's receiver only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Good", text(phone, R.id.batteryHealth));
        assertEquals("Unplugged", text(phone, R.id.batteryPlugged));
    }

    @Test
    public void settingsShowsTheRateDialogAndSharesThroughAChooser() {
        SettingsA settings = open(SettingsA.class, null);
        settings.findViewById(R.id.rateButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.close_button).performClick();
        assertFalse(dialog.isShowing());
        // feedback with no email app on the phone
        shadowOf(app).checkActivities(true);
        settings.findViewById(R.id.rateButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.feedback_button).performClick();
        // Checks go off again so the share chooser below can start.
        shadowOf(app).checkActivities(false);

        settings.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, whose text is the share_message string.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void successAsksForARatingAndFeedbackNeedsNoEmailApp() {
        SuccessA success = open(SuccessA.class, new Intent().putExtra("ikey", "2 file(s) deleted"));
        // The rating dialog appears only after a delay; 2000 ms of clock brings it up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("2 file(s) deleted", text(success, R.id.messageText));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(app).checkActivities(true);
        dialog.findViewById(R.id.feedback_button).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // Once the dialog is gone and the looper has run, the action button must be visible.
        assertEquals(View.VISIBLE, success.findViewById(R.id.actionButton).getVisibility());
    }

    @Test
    public void privacyPageLoadsItsAddress() {
        SettingsA settings = open(SettingsA.class, null);
        settings.findViewById(R.id.privacyButton).performClick();
        PrivacyA privacy = open(PrivacyA.class, shadowOf(settings).getNextStartedActivity());
        WebView webView = privacy.findViewById(R.id.webView);
        // The address is read from the WebView's last load, after reaching the page through the
        // settings button's intent.
        assertEquals("https://apps.example/privacy.html", shadowOf(webView).getLastLoadedUrl());
    }
}
