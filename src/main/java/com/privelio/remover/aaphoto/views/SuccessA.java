/*
 * Result screen that shows an optional message from the ikey extra, animates a success icon and
 * then the message, and finally either reveals the action button or first offers a rate dialog.
 * When the rate extra is true (the default), an interstitial is shown first and the content starts
 * only from its completion callback; when false, the content starts at once. A stored rate counter
 * limits the dialog: each dismissal adds one, a feedback or rate click also writes 100, and at 2
 * or more the dialog is no longer shown.
 */
package com.privelio.remover.aaphoto.views;

import bindings.SuccessBinding;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.privelio.remover.AnimRes;
import com.privelio.remover.IdRes;
import com.privelio.remover.LayoutRes;
import com.privelio.remover.Messages;

import app.duplicates.FileUtils;
import app.duplicates.PrefsStore;
import app.ads2.AdManager;
import app.ads2.AdModel;
import app.ads2.InterstitialCallback;
import app.ads2.NativeAdListener;
import app.ads2.ThirdInterstitialAd;

public class SuccessA extends BaseActivity {

    /**
     * Null when the intent has no ikey extra. A null or empty value leaves messageText as the
     * layout set it.
     */
    private String subtitle;
    /**
     * Controls both the interstitial before the content and whether the rate dialog may appear.
     */
    private boolean showRateDialog = true;

    @Override
    public Toolbar getToolbar() {
        return ((SuccessBinding) this.binding).toolbarLayout.toolbar;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.successA;
    }

    @Override
    public String getTitleText() {
        return getString(Messages.default_title);
    }

    @Override
    public void readExtras() {
        this.subtitle = getIntent().getStringExtra("ikey");
        this.showRateDialog = getIntent().getBooleanExtra("rate", true);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // Both branches do the same setup. This one only defers it until the interstitial's
        // callback, whatever its completed flag.
        if (showRateDialog) {
            AdManager.getInstance().showAdOnExit(this, new InterstitialCallback() {
                @Override
                public void onComplete(boolean completed) {
                    if (!TextUtils.isEmpty(SuccessA.this.subtitle)) {
                        ((SuccessBinding) SuccessA.this.binding).messageText.setText(SuccessA.this.subtitle);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SuccessA.this.animateIconIn();
                        }
                    }, 500);
                    AdManager.getInstance().loadNativeAd(SuccessA.this, ((SuccessBinding) SuccessA.this.binding).adContainer, "result_high_native", AdModel.AD_MODEL_LIGHT_MIDDLE, new NativeAdListener() {});
                }
            });
            // Returning here keeps the setup below from running a second time right away.
            return;
        }
        if (!TextUtils.isEmpty(this.subtitle)) {
            ((SuccessBinding) this.binding).messageText.setText(this.subtitle);
        }
        // The icon starts 500 ms after setup, and the message follows when the icon's animation
        // ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SuccessA.this.animateIconIn();
            }
        }, 500);
        AdManager.getInstance().loadNativeAd(this, ((SuccessBinding) this.binding).adContainer, "result_high_native", AdModel.AD_MODEL_LIGHT_MIDDLE, new NativeAdListener() {});
    }

    @Override
    public void onContentReady() {

    }

    /**
     * Shows the icon and starts its animation. The end listener hands over to animateMessageIn,
     * which continues the chain.
     */
    private void animateIconIn() {
        ((SuccessBinding) this.binding).successIcon.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, AnimRes.icon_in);
        ((SuccessBinding) this.binding).successIcon.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                SuccessA.this.animateMessageIn();
            }
        });
    }

    /**
     * Shows the message. When its animation ends, it gates the third interstitial preload on time
     * and schedules the rate decision 200 ms later.
     */
    private void animateMessageIn() {
        ((SuccessBinding) this.binding).messageText.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, AnimRes.message_in);
        ((SuccessBinding) this.binding).messageText.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {

                // Same fixed-instant gate as the splash screen: the preload is skipped until
                // 172800000 ms past that instant.
                if (System.currentTimeMillis() - 1730417422918L > 172800000) {
                    ThirdInterstitialAd.getInstance().preload(SuccessA.this);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with the counter at 1 the dialog shows, and dismissing it makes
                        // the counter 2, so next time this branch reveals the button directly.
                        // After a rate or feedback click the counter is at least 100.
                        if (!SuccessA.this.showRateDialog || PrefsStore.getInstance().getInt("rate", 0) >= 2) {
                            SuccessA.this.revealButton();
                            return;
                        }
                        // The dialog is not built once the activity is finishing, such as after
                        // leaving during the 200 ms wait.
                        if (SuccessA.this.isFinishing()) {
                            return;
                        }
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SuccessA.this);
                            final View dialogView = LayoutInflater.from(SuccessA.this).inflate(LayoutRes.dialog_rate, null);
                            builder.setView(dialogView);
                            final Dialog dialog = builder.create();
                            dialog.show();
                            // The dismiss listener runs however the dialog closes, by a button,
                            // back or an outside tap. Each close adds one to the counter and
                            // reveals the button.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    PrefsStore.getInstance().putInt("rate", PrefsStore.getInstance().getInt("rate", 0) + 1);
                                    SuccessA.this.revealButton();
                                }
                            });
                            dialogView.findViewById(IdRes.feedback_button).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    // Writing 100 puts the counter far past the limit of 2, so the
                                    // dialog is not offered again.
                                    PrefsStore.getInstance().putInt("rate", 100);
                                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                                    intent.setData(Uri.parse("mailto:feedback@support.example"));
                                    intent.putExtra(Intent.EXTRA_SUBJECT, "Duplicate Photo Remover");
                                    intent.putExtra(Intent.EXTRA_TEXT, "Feedback: ");
                                    try {
                                        SuccessA.this.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        // No email app is installed.
                                        e.printStackTrace();
                                    }
                                }
                            });
                            dialogView.findViewById(IdRes.rate_button).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    PrefsStore.getInstance().putInt("rate", 100);
                                    FileUtils.rateApp(SuccessA.this);
                                }
                            });
                            dialogView.findViewById(IdRes.close_button).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 200);
            }
        });
    }

    /**
     * Last step of the sequence. It is reached either directly from the counter check or from the
     * dialog's dismissal.
     */
    private void revealButton() {
        ((SuccessBinding) this.binding).actionButton.setVisibility(View.VISIBLE);
    }

}
