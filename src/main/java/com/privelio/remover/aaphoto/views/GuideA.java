/*
 * An intro screen. When it is built, it asks AdManager to show an ad tied to back navigation and,
 * once that ad flow completes, preloads the next interstitial. The start button resets the app's
 * stopped time and moves on to the main screen.
 */
package com.privelio.remover.aaphoto.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.privelio.remover.AppPhoto;
import com.privelio.remover.LayoutRes;

import app.ads2.AdManager;
import app.ads2.InterstitialCallback;
import app.ads2.ThirdInterstitialAd;

public class GuideA extends BaseActivity {

    @Override
    public void initContent(Bundle savedInstanceState) {
        AdManager.getInstance().showAdOnBack(this, new InterstitialCallback() {
            @Override
            public void onComplete(boolean completed) {
                ThirdInterstitialAd.getInstance().preload(GuideA.this);
            }
        });
    }

    @Override
    public void readExtras() {
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.actiGui;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    public void onStartClick(View v) {
        try {
            // A failure to reset is only printed, and the main screen still opens.
            AppPhoto.getInstance().resetStoppedTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish() takes this screen off the back stack, so pressing back on the main screen does
        // not return here.
        startActivity(new Intent(this, MainA.class));
        finish();
    }

}
