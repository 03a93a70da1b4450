/*
 * Splash screen that plays a staged entrance animation (icon, then name, then caption, then a
 * progress view) while timed handlers decide when to move on to GuideA. The timers check for a
 * ready interstitial at 5.8 s and again 2.5 s later; otherwise they move on 5 s after that, so the
 * guide opens no later than about 13.3 s after initContent. Interstitial preloads run only once
 * the current time is more than 172800000 ms (two days) past a fixed instant. The theme is applied
 * before the base onCreate inflates the layout.
 */
package com.privelio.remover.aaphoto.views;

import bindings.SplashBinding;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.privelio.remover.AppPhoto;
import com.privelio.remover.LayoutRes;

import app.ads2.AdManager;
import app.ads2.FirstInterstitialAd;
import app.ads2.FourthInterstitialAd;
import app.ads2.SecondInterstitialAd;

import theme.ThemeHelper;

public class SplashA extends BaseActivity {
    @Override
    public Toolbar getToolbar() {
        // A null toolbar makes BaseActivity skip setupToolbar entirely, so the title returned
        // below is never read.
        return null;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void readExtras() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate because the theme must be in place before the content view
        // is inflated there.
        ThemeHelper.apply(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.splashA;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only this first check exits early on finishing; the later waits rely on the
                // check inside goToGuide.
                if (SplashA.this.isFinishing()) {
                    return;
                }
                // Timeline: at 5800 ms a ready interstitial sends the user straight to the guide.
                // Otherwise there is a second check at 8300 ms, and at 13300 ms the guide opens
                // regardless.
                if (AdManager.getInstance().isInterstitialReady()) {
                    SplashA.this.goToGuide();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AdManager.getInstance().isInterstitialReady()) {
                                SplashA.this.goToGuide();
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        SplashA.this.goToGuide();
                                    }
                                }, 5000);
                            }
                        }
                    }, 2500);
                }
            }
        }, 5800);

        // Compares wall-clock time with a fixed instant, and skips this preload until 172800000 ms
        // have passed since it.
        if (System.currentTimeMillis() - 1730417422918L > 172800000) {
            FourthInterstitialAd.getInstance().preload(this);
        }

        // Started alongside the timers, not after them, so the animation and the waits run at the
        // same time.
        runSplashSequence();
    }

    @Override
    public void onContentReady() {

    }

    /**
     * Chains the entrance. After 900 ms the icon slides down; its end starts the name sliding up,
     * and the name's end fades and tilts in the caption, whose end shows the progress view. Each
     * stage lasts 1600 ms, so the progress view appears about 900 + 3 × 1600 = 5700 ms in, just
     * before the 5800 ms timer. The ad preloads start when the icon animation ends, in parallel
     * with the name animation.
     */
    private void runSplashSequence() {
        ((SplashBinding) this.binding).iconView.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashA.this.animateInFromTop(((SplashBinding) SplashA.this.binding).iconView, new SplashA.AnimatorAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        SplashA.this.animateInFromBottom(((SplashBinding) SplashA.this.binding).nameView, new SplashA.AnimatorAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        ((SplashBinding) SplashA.this.binding).captionView.setVisibility(View.VISIBLE);
                                        ObjectAnimator rotation = ObjectAnimator.ofFloat(((SplashBinding) SplashA.this.binding).captionView, "rotationX", -20.0f, 0.0f);
                                        AnimatorSet animatorSet = new AnimatorSet();
                                        animatorSet.playTogether(rotation, ObjectAnimator.ofFloat(((SplashBinding) SplashA.this.binding).captionView, "alpha", 0.0f, 1.0f));
                                        animatorSet.setDuration(1600);
                                        animatorSet.addListener(new Animator.AnimatorListener() {
                                            public void onAnimationCancel(Animator animator) {
                                            }

                                            public void onAnimationRepeat(Animator animator) {
                                            }

                                            public void onAnimationStart(Animator animator) {
                                            }

                                            public void onAnimationEnd(Animator animator) {
                                                ((SplashBinding) SplashA.this.binding).progressView.setVisibility(View.VISIBLE);
                                            }
                                        });
                                        animatorSet.start();
                                    }
                                });
                        // Same two-day gate as in initContent. A failed first preload falls back
                        // to the second preload, whose failure is ignored.
                        if (System.currentTimeMillis() - 1730417422918L > 172800000) {
                                    FirstInterstitialAd.getInstance().preload(SplashA.this, new FirstInterstitialAd.FailListener() {
                                        @Override
                                        public void onFailed() {
                                            SecondInterstitialAd.getInstance().preload(SplashA.this, new SecondInterstitialAd.FailListener() {
                                                @Override
                                                public void onFailed() {
                                                }
                                            });
                                        }
                                    });
                        }
                    }
                });
            }
        }, 900);
    }

    /**
     * Lets callers override only onAnimationEnd; the other three callbacks are no-ops.
     */
    private abstract class AnimatorAdapter implements Animator.AnimatorListener {
        public void onAnimationCancel(Animator animation) {
        }

        public void onAnimationRepeat(Animator animation) {
        }

        public void onAnimationStart(Animator animation) {
        }

        private AnimatorAdapter() {
        }
    }

    /**
     * Makes the view visible, then over 1600 ms moves it from 60 px above its place down into
     * position while fading alpha from 0 to 1. The adapter, when given, receives the end callback.
     */
    private void animateInFromTop(View view, AnimatorAdapter animatorAdapter) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationY", -60.0f, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translation, ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f));
        if (animatorAdapter != null) {
            animatorSet.addListener(animatorAdapter);
        }
        animatorSet.setDuration(1600);
        animatorSet.start();
    }

    /**
     * Mirror of animateInFromTop, starting 60 px below the view's place.
     */
    private void animateInFromBottom(View view, AnimatorAdapter animatorAdapter) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationY", 60.0f, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translation, ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f));
        if (animatorAdapter != null) {
            animatorSet.addListener(animatorAdapter);
        }
        animatorSet.setDuration(1600);
        animatorSet.start();
    }

    /**
     * Replaces the splash with GuideA, so back does not return here. The progress view is hidden
     * and the stopped time is reset first. Once the splash is finishing, as after a back press
     * during the later waits, it does nothing.
     */
    private void goToGuide() {
        if (isFinishing()) {
            return;
        }
        ((SplashBinding) this.binding).progressView.setVisibility(View.INVISIBLE);
        AppPhoto.getInstance().resetStoppedTime();
        startActivity(new Intent(this, GuideA.class));
        finish();
    }

}
