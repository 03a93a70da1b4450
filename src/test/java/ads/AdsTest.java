/*
 * Robolectric tests of the ad and analytics code. They check that AdManager's three interstitial
 * show calls report false at once when no ad has loaded, that disabling ads skips exactly one exit
 * ad, and that native ad requests with an unknown id or a broken configuration return without
 * throwing. They also check that AnalyticsWrapper gives back the values it was given and merges
 * event parameters in order, and that the two PangleAdapterInfos factories set patch, meta version
 * and package name. Because the singletons outlive each test, any test that changes them puts them
 * back in a finally block.
 */
package ads;

import static org.junit.Assert.*;

import adapters.AdapterInfo;
import analytics.wrapper.AnalyticsWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import app.ads.PangleAdapterInfos;
import app.ads2.*;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Note: AdManager and the ad singletons are static and are NOT reloaded between tests here (one
// sandbox class loader per class), so each test leaves them as it found them.
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The Robolectric application, used as the context for preloading, native ad views and
     * analytics.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Gathers each onComplete value in call order, so a single list assertion checks both how many
     * callbacks came and what each one said.
     */
    private final List<Boolean> results = new ArrayList<>();
    private final InterstitialCallback cb = results::add;

    @Test
    public void chainsCompleteFalseAtOnceWhenNothingLoads() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdManager mgr = AdManager.getInstance();
        FourthInterstitialAd.getInstance().preload(ctx); // fails, falls back to Sixth, which fails too
        ThirdInterstitialAd.getInstance().preload(ctx); // fails, falls back to Fifth, which fails too
        // Both preload chains have failed by now, so AdManager has no ready interstitial to show.
        assertFalse(mgr.isInterstitialReady());
        mgr.showAdAfterAction(activity, cb);
        mgr.showAdOnBack(activity, cb);
        mgr.showAdOnExit(activity, cb);
        // The results are checked without idling the looper, so each of the three calls must
        // report false synchronously.
        assertEquals(List.of(false, false, false), results);
        // Null callbacks carry no assertion: the test passes only if the show calls accept null
        // without throwing.
        mgr.showAdAfterAction(activity, null);
        mgr.showAdOnBack(activity, null);
        mgr.showAdOnExit(activity, null);
    }

    @Test
    public void disablingAdsSkipsExactlyTheNextExitAd() throws Exception {
        // No ad ever loads with the stand-in, so a fake one is put in FirstInterstitialAd's slot
        // to tell the skip apart from "no ad".
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdManager mgr = AdManager.getInstance();
        FakeAd ad = new FakeAd();
        // The ad is planted in the private interstitialAd field of the FirstInterstitialAd
        // singleton, which is what AdManager's exit call is expected to show.
        Field slot = FirstInterstitialAd.class.getDeclaredField("interstitialAd");
        slot.setAccessible(true);
        slot.set(FirstInterstitialAd.getInstance(), ad);
        try {
            mgr.setAdsEnabled(false);
            mgr.showAdOnExit(activity, cb);
            // While ads are disabled, the first exit call reports false and leaves the ad unshown.
            assertEquals(List.of(false), results);
            assertEquals(0, ad.shows);
            mgr.showAdOnExit(activity, cb);
            // The skip covers one call only, so the second exit call shows the planted ad.
            assertEquals(1, ad.shows);
            assertEquals(List.of(false), results); // completes only once the ad is dismissed
        } finally {
            // Put back even when an assertion fails, because the singleton keeps its state for the
            // later tests in this class.
            slot.set(FirstInterstitialAd.getInstance(), null);
            mgr.setAdsEnabled(true);
        }
    }

    @Test
    public void nativeAdRequestWithoutConfigIsDropped() {
        // An id with no configuration prints nothing to standard error.
        assertEquals("", nativeAdErr("unknown_id"));
        // A configured id whose load breaks still returns normally, since an escaping exception
        // would fail the test, and leaves a NullPointerException trace on standard error.
        assertTrue(nativeAdErr("result_high_native").contains("java.lang.NullPointerException"));
    }

    private String nativeAdErr(String id) {
        // Standard error is redirected to a buffer, with autoflush on, for the length of the one
        // call.
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            AdManager.getInstance().loadNativeAd(ctx, new FrameLayout(ctx), id,
                    AdModel.AD_MODEL_LIGHT_MIDDLE, new NativeAdListener() {});
        } finally {
            // Restored in finally so that a throwing call cannot leave output going to the buffer
            // for other tests.
            System.setErr(old);
        }
        return err.toString();
    }

    @Test
    public void analyticsWrapperReadsBackWhatWasSet() {
        Bundle defaults = new Bundle();
        defaults.putString("a", "default");
        defaults.putString("b", "default");
        // Defaults "a" and "b" are both "default"; the merge checks below trace how later sets
        // override them.
        AnalyticsWrapper w = AnalyticsWrapper.create(ctx, "app-id", "instance-id", "api-key", defaults);
        assertEquals("app-id", w.getGmpAppId());
        assertEquals("instance-id", w.getAppInstanceId());
        assertEquals(ctx.getPackageName(), w.getAppName());
        assertEquals("1.0", w.getAppVersion());
        // The property limit for the origin "app" is expected to be 25.
        assertEquals(25, w.getMaxUserProperties("app"));
        // A tolerance of 5000 ms lets the timestamp differ a little from the clock read here.
        assertTrue(Math.abs(w.getTimestamp() - System.currentTimeMillis()) < 5000);

        w.setScreenName("Home");
        assertEquals("Home", w.getCurrentScreenName());

        w.setUserProperty("app", "plan", "pro");
        w.setUserProperty("app", "other", 1);
        // The query uses the prefix "pl" and no internal properties, and only plan=pro comes back;
        // "other", set with the int 1, is not in the result.
        assertEquals(Map.of("plan", "pro"), w.getUserProperties("app", "pl", false));

        w.setConditionalUserProperty("plan", "pro", null);
        w.setConditionalUserProperty("other", "x", null);
        // Asked for the name "plan", the wrapper returns one Bundle even though two conditional
        // properties were set.
        List<?> cond = w.getConditionalUserProperties("app", "plan");
        assertEquals(1, cond.size());
        assertEquals("pro", ((Bundle) cond.get(0)).getString("value"));

        Bundle newDefaults = new Bundle();
        newDefaults.putString("b", "set");
        newDefaults.putString("c", "set");
        // Replaces "b" and adds "c" on top of the create-time defaults rather than discarding
        // them, since "a" still reads "default" below.
        w.setDefaultEventParameters(newDefaults);
        Bundle event = new Bundle();
        event.putString("c", "event");
        event.putString("d", "event");
        // Precedence goes from event, to set defaults, to create defaults: a comes from create
        // ("default"), b from set ("set"), c from the event over set ("event"), and d from the
        // event only.
        Bundle merged = w.getEventParameters(event);
        assertEquals("default", merged.getString("a"));
        assertEquals("set", merged.getString("b"));
        assertEquals("event", merged.getString("c"));
        assertEquals("event", merged.getString("d"));
        Bundle after = w.getEventParameters(null); // the event's params do not stick
        // With no event, "c" falls back to the value from setDefaultEventParameters.
        assertEquals("set", after.getString("c"));
        assertFalse(after.containsKey("d"));
    }

    @Test
    public void pangleAdapterInfosCarryTheirPackageNames() {
        // Each factory stores patch and meta version exactly as given and sets its own package
        // name.
        check(PangleAdapterInfos.adMobPangleVersion(3, "6.1.0"), 3, "6.1.0", "com.google.ads.mediation.pangle");
        check(PangleAdapterInfos.pangleVersion(7, "5.9.0"), 7, "5.9.0", "com.pangle.ads");
    }

    private static void check(AdapterInfo info, int patch, String meta, String pkg) {
        assertEquals(patch, info.patch);
        assertEquals(meta, info.metaVersion);
        assertEquals(pkg, info.packageName);
    }

    /**
     * Counts show calls and ignores the content callback, so the ad never reports a dismissal and
     * AdManager never completes after showing it.
     */
    private static class FakeAd extends InterstitialAd {
        int shows;
        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) {}
        @Override public void show(Activity activity) { shows++; }
    }
}
