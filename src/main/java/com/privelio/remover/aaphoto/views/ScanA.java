/*
 * Runs the duplicate scan on a background thread while an icon animates. Each path the scanner
 * reports is echoed into the path text, and when the scan ends the result panel is revealed. An
 * empty result list sends the user straight to the success screen with a nothing-found message and
 * closes this screen. The show-files action opens FoundA with stype 1; an OK result from it pops
 * this screen too. Back press and destruction both set the shared scanner's cancelled flag.
 */
package com.privelio.remover.aaphoto.views;

import app.duplicates.DuplicateScanner;
import app.duplicates.ScanListener;

import bindings.ScanBinding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;

import com.privelio.remover.AnimRes;
import com.privelio.remover.LayoutRes;
import com.privelio.remover.Messages;

import app.duplicates.SuccessLauncher;
import app.ads2.AdManager;
import app.ads2.AdModel;
import app.ads2.InterstitialCallback;
import app.ads2.NativeAdListener;

public class ScanA extends BaseActivity {
    private boolean scanFinished = false;
    private int counter = 0;
    private boolean showInterstitial = false;


    @Override
    public Toolbar getToolbar() {
        return ((ScanBinding) this.binding).toolbarLayout.toolbar;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.scanningA;
    }

    @Override
    public String getTitleText() {
        return getString(Messages.scan_title);
    }

    @Override
    public void readExtras() {

    }

    @Override
    public void initContent(Bundle savedInstanceState) {


        ((ScanBinding) this.binding).scanningIcon.startAnimation(AnimationUtils.loadAnimation(this, AnimRes.scanning));

        // The scan runs off the main thread, so every listener callback posts its view changes
        // through runOnUiThread, because views may only be touched on the UI thread.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {

                        DuplicateScanner.getInstance().scanWithListener(new ScanListener() {
                            @Override
                            public void onScanFinished() {

                                DuplicateScanner.getInstance().startScan();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        scanFinished = true;
                                        ((ScanBinding) ScanA.this.binding).scanningIcon.clearAnimation();
                                        ((ScanBinding) ScanA.this.binding).statusText.setText(Messages.scan_completed);
                                        ((ScanBinding) ScanA.this.binding).resultLayout.setVisibility(View.VISIBLE);
                                        Animation animation = AnimationUtils.loadAnimation(ScanA.this, AnimRes.result_in);
                                        ((ScanBinding) ScanA.this.binding).resultLayout.startAnimation(animation);

                                        // Checked after the result panel is revealed. With zero
                                        // results the success screen opens with the nothing-found
                                        // text and this activity finishes.
                                        if(DuplicateScanner.getInstance().getResults().size() == 0) {
                                            SuccessLauncher.startSuccessActivity(ScanA.this, false, getString(Messages.nothing_found));
                                            ScanA.this.finish();
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onPathFound(String path) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((ScanBinding) ScanA.this.binding).pathText.setText(path);
                                    }
                                });
                            }
                        });
                    }
                }
        ).start();

        // No callback is passed, so nothing here waits on the ad.
        AdManager.getInstance().showAdOnExit(this, null);
    }

    @Override
    public void onContentReady() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the FoundA launches in onShowFilesClick. An OK result ends this
        // screen through onBackPressed, so the cancel and ad steps there still run.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Flags the shared scanner as cancelled before leaving, so a scan still running on the
        // worker thread sees the flag.
        DuplicateScanner.getInstance().setCancelled(true);
        AdManager.getInstance().setAdsEnabled(true);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Also set here, because the activity can be destroyed without a back press, such as after
        // finish() on an empty result.
        DuplicateScanner.getInstance().setCancelled(true);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested in onResume, so a native ad is loaded again each time the screen returns to
        // the foreground, for example after FoundA closes.
        AdManager.getInstance().loadNativeAd(this, ((ScanBinding) this.binding).adContainer, "result_high_native", AdModel.AD_MODEL_LIGHT_MIDDLE, new NativeAdListener() {});
    }

    public void onShowFilesClick(View view) {
        if (this.showInterstitial) {
            this.showInterstitial = false;
            Intent intent = new Intent(this, FoundA.class);
            intent.putExtra("stype", 1);
            startActivityForResult(intent, 100);
            return;
        }
        // The interstitial comes first. FoundA opens from its completion callback after a 100 ms
        // delay, whatever the completed flag says.
        AdManager.getInstance().showAdOnExit(this, new InterstitialCallback() {
            @Override
            public void onComplete(boolean completed) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(ScanA.this, FoundA.class);
                        intent.putExtra("stype", 1);
                        ScanA.this.startActivityForResult(intent, 100);
                    }
                }, 100);
            }
        });

    }
}
