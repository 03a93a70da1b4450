/*
 * Counts the started activities except splash and ad screens, records when the count last fell to
 * zero, and on a return from background preloads an interstitial ad. onCreate stores the
 * singleton, initializes AdManager, registers this object as a process lifecycle observer and as
 * activity callbacks, then creates adState. The activity callbacks share startedActivityCount and
 * stoppedTime. On the process ON_START event, which reaches onMoveToForeground through
 * AppPhoto_LifecycleAdapter, the most recently recorded activity is handed a preload request if it
 * is a MainA.
 */
package com.privelio.remover;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.privelio.remover.aaphoto.views.MainA;

import app.ads2.AdManager;
import app.ads2.AdState;
import app.ads2.ThirdInterstitialAd;
import base.BaseApplication;

public class AppPhoto extends BaseApplication implements LifecycleObserver {

    /**
     * Set in onCreate; getInstance returns null before then.
     */
    private static AppPhoto instance;

    /**
     * Tracked activities between onActivityStarted and onActivityStopped; zero means none of them
     * is visible.
     */
    private int startedActivityCount = 0;
    /**
     * Moment the count last fell to zero, or -1 when no background period is recorded. Only
     * resetStoppedTime puts it back to -1.
     */
    private long stoppedTime = -1;
    /**
     * Last started activity, tracked or not, left unchanged while adState reports an ad as shown,
     * so it still holds the activity from before the ad.
     */
    private Activity currentActivity;
    private AdState adState;

    private void registerLifecycleCallbacks() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Runs before the tracking check, so splash and ad activities are also recorded
                // here unless an ad is showing.
                if (!adState.isShown()) {
                    currentActivity = activity;
                }
                // Untracked activities never touch the count, so their start and stop cannot make
                // the app look backgrounded.
                if (!isTrackedActivity(activity)) {
                    return;
                }
                // Trace: a tracked activity stops at T and the count goes 1→0, so stoppedTime = T.
                // A tracked start at T+15000 sees 15000 > 10000 and preloads if the second test
                // also passes; at T+5000 it doesn't. On first launch stoppedTime is -1, so nothing
                // is preloaded. stoppedTime isn't cleared here.
                if (startedActivityCount == 0 && stoppedTime != -1) {
                    // back after more than 10 s in background, and not within two days of the fixed start time
                    if (System.currentTimeMillis() - stoppedTime > 10000 &&
                            System.currentTimeMillis() - 1730417422918L > 172800000L) {
                        ThirdInterstitialAd.getInstance().preload(activity);
                    }
                }
                startedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (!isTrackedActivity(activity)) {
                    return;
                }
                // isTrackedActivity gives the same answer at stop as at start for a given class,
                // so each decrement pairs with an earlier increment.
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    stoppedTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static AppPhoto getInstance() {
        return AppPhoto.instance;
    }

    /**
     * Matches by substring of the local class name, so any activity whose name contains either
     * text is excluded.
     */
    private boolean isTrackedActivity(Activity activity) {
        return !activity.getLocalClassName().contains("SplashA") &&
                !activity.getLocalClassName().contains("AdActivity");
    }

    /**
     * After this, the next tracked start skips the preload check until the count again falls to
     * zero and records a new time.
     */
    public void resetStoppedTime() {
        stoppedTime = -1;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        AdManager.getInstance().init(this, false);

        registerLifecycleCallbacks();
        // The callbacks read adState. Activities start only after onCreate returns, so assigning
        // it last still comes before the first callback.
        adState = new AdState();
    }

    /**
     * Does nothing unless the last recorded activity is a MainA; that activity decides whether a
     * preload is due.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // app moved to foreground
        if (currentActivity instanceof MainA) {
            ((MainA) currentActivity).preloadInterstitialIfDue();
        }
    }
}
