/*
 * Scanning screen driven by the DuplicateFinder singleton. It reports progress through the same
 * ScanListener callbacks and is read for its groups when it finishes. On completion it labels the
 * result panel for similar results; with no groups it opens the success screen and finishes. The
 * show-files action opens FoundA with stype 2. Leaving cancels the finder, and destruction also
 * clears it. Whether an interstitial is requested at start depends on the showMainInter extra.
 */
package com.privelio.remover.aaphoto.views;

import app.duplicates.ScanListener;

import bindings.ScanBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;

import com.privelio.remover.AnimRes;
import com.privelio.remover.LayoutRes;
import com.privelio.remover.Messages;

import app.duplicates.SuccessLauncher;
import image.dedupe.DuplicateFinder;
import app.ads2.AdManager;

public class ScanSimilarA extends BaseActivity {
    private boolean scanFinished = false;
    private int counter = 0;
    /**
     * Defaults to true. readExtras overwrites it from the showMainInter extra, which also defaults
     * to true when absent.
     */
    private boolean showInterstitial = true;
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
        return getString(Messages.scan_similar_title);
    }

    @Override
    public void readExtras() {
        // Runs before initContent in BaseActivity.onCreate, so the value is in place when the ad
        // check there reads it.
        this.showInterstitial = getIntent().getBooleanExtra("showMainInter", true);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

        ((ScanBinding) this.binding).scanningIcon.startAnimation(AnimationUtils.loadAnimation(this, AnimRes.scanning));

        new Thread(
                new Runnable() {
                    @Override
                    public void run() {

                        // Passes this activity as the context. Both callbacks forward their view
                        // work to the UI thread through runOnUiThread.
                        DuplicateFinder.getInstance().findDuplicates(ScanSimilarA.this, new ScanListener() {
                            @Override
                            public void onScanFinished() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        scanFinished = true;
                                        ((ScanBinding) ScanSimilarA.this.binding).scanningIcon.clearAnimation();
                                        ((ScanBinding) ScanSimilarA.this.binding).statusText.setText(Messages.scan_completed);
                                        ((ScanBinding) ScanSimilarA.this.binding).resultLayout.setVisibility(View.VISIBLE);
                                        ((ScanBinding) ScanSimilarA.this.binding).resultLabel.setText(Messages.similar_result_label);
                                        Animation animation = AnimationUtils.loadAnimation(ScanSimilarA.this, AnimRes.result_in);
                                        ((ScanBinding) ScanSimilarA.this.binding).resultLayout.startAnimation(animation);

                                        // Groups are read from the singleton once the scan is
                                        // done. Zero groups means the success screen, with the
                                        // nothing-found text, replaces this one.
                                        if(DuplicateFinder.getInstance().getGroups().size() == 0) {
                                            SuccessLauncher.startSuccessActivity(ScanSimilarA.this, false, getString(Messages.nothing_found));
                                            ScanSimilarA.this.finish();
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onPathFound(String path) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((ScanBinding) ScanSimilarA.this.binding).pathText.setText(path);
                                    }
                                });
                            }
                        });
                    }
                }
        ).start();

        if (showInterstitial) {
            AdManager.getInstance().showAdOnExit(this, null);

        }
    }

    @Override
    public void onContentReady() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // An OK result from FoundA (request 100) closes this screen through onBackPressed, so
            // the finder is cancelled as well.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        DuplicateFinder.getInstance().setCancelled(true);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        DuplicateFinder.getInstance().setCancelled(true);
        // Clearing happens only here, not in onBackPressed. A back press that finishes the
        // activity still leads to this call.
        DuplicateFinder.getInstance().clear();
        super.onDestroy();
    }

    public void onShowFilesClick(View view) {
        // Unlike the exact scan screen, no interstitial is shown before FoundA opens.
        Intent intent = new Intent(this, FoundA.class);
        intent.putExtra("stype", 2);
        startActivityForResult(intent, 100);
    }
}
