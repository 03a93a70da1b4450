/*
 * The home screen. It shows device storage use, sends the buttons to the duplicate scan,
 * similar-photo scan, phone info and settings screens, and requires storage or media permission
 * before either scan. A scan button either opens its screen at once or, when permission has to be
 * asked, stores a pending action that onRequestPermissionsResult uses after the user answers. When
 * content is built an interstitial is offered first, and only after it closes are permissions
 * checked and the next ad preloaded.
 */
package com.privelio.remover.aaphoto.views;

import app.duplicates.ToastUtil;

import databinding.MainBinding;

import listener.AdLoadedListener;
import model.AdInfo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.BidiFormatter;

import app.ads2.AdManager;
import app.ads2.InterstitialCallback;
import app.ads2.ThirdInterstitialAd;

import com.privelio.remover.LayoutRes;
import com.privelio.remover.Messages;

public class MainA extends BaseActivity implements AdLoadedListener {

    private void updateStorageInfo() {
    }

    /**
     * 0 means no action, 1 the duplicate scan and 2 the similar scan; it is set only when a
     * button's permission check returns false.
     */
    private int pendingAction = 0;

    private boolean checkPermissions() {
        // Android 13 (API 33)+ requests READ_MEDIA_IMAGES.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                // On Android 13 and later the legacy storage permissions are requested together
                // with the media one.
                ActivityCompat.requestPermissions(this,
                    new String[] {
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    0);
                // False means a request dialog is now pending, and the caller waits for
                // onRequestPermissionsResult.
                return false;
            }
            return true;
        }
        // Below Android 6 permissions are granted at install, so the check is skipped and true is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is READ_MEDIA_IMAGES on Android 13 and later and
        // READ_EXTERNAL_STORAGE below that; with pending action 0 from the startup check, nothing
        // opens.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == 1) {
                startActivity(new Intent(this, ScanA.class));
            } else if (pendingAction == 2) {
                openSimilarScan(true);
            }
        } else {
            ToastUtil.showLongToast(this, Messages.permission_required);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed each time the screen comes back to the front.
        StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        // Block counts are widened to long before multiplying; for example, 30,000,000 blocks of
        // 4096 bytes is about 122.9 billion, far past the int range.
        long bytesTotal = ((long) stat.getBlockCount()) * ((long) stat.getBlockSize());
        long bytesFree = ((long) stat.getAvailableBlocks()) * ((long) stat.getBlockSize());
        // A separate, non-emulated external volume is added to both totals; emulated external
        // storage is backed by the data partition, which is already counted.
        if (!Environment.isExternalStorageEmulated()) {
            StatFs extStat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            bytesTotal += ((long) extStat.getBlockCount()) * ((long) extStat.getBlockSize());
            bytesFree += ((long) extStat.getAvailableBlocks()) * ((long) extStat.getBlockSize());
        }
        // Used space also drives the percentage label, which is truncated to an int; for example,
        // 48 GB used of 64 GB shows 75.
        long bytesUsed = bytesTotal - bytesFree;
        // BidiFormatter wraps the sizes so the "used/total" text keeps its order in right-to-left
        // locales.
        String used = BidiFormatter.getInstance().unicodeWrap(Formatter.formatShortFileSize(this, bytesUsed));
        String gb = BidiFormatter.getInstance().unicodeWrap(Formatter.formatShortFileSize(this, bytesTotal));
        ((MainBinding) binding).storageText.setText(used + "/" + gb);
        ((MainBinding) binding).storagePercent.setText(String.valueOf((int) ((bytesUsed * 100.0f) / bytesTotal)));
        updateStorageInfo();
    }

    /**
     * showInterstitial is sent as the "showMainInter" extra; both callers pass true.
     */
    private void openSimilarScan(boolean showInterstitial) {
        Intent intent = new Intent(this, ScanSimilarA.class);
        intent.putExtra("showMainInter", showInterstitial);
        startActivity(intent);
    }

    public void onDuplicateClick(View v) {
        if (checkPermissions()) {
            // With permission already granted the scan opens directly, and pendingAction is left
            // unchanged.
            startActivity(new Intent(this, ScanA.class));
        } else {
            pendingAction = 1;
        }
    }

    public void onPhoneClick(View v) {
        Intent intent = new Intent(this, PhoneA.class);
        intent.putExtra("main", false);
        startActivity(intent);
    }

    @Override
    public void onAdLoaded(AdInfo adInfo) {
        adLoaded = true;
    }

    public void preloadInterstitialIfDue() {
        // Preload only once more than 48 hours have passed since a fixed timestamp.
        if (System.currentTimeMillis() - 1730417422918L > 172800000L) {
            ThirdInterstitialAd.getInstance().preload(this);
        }
    }

    private boolean adLoaded = false;

    @Override
    public void initContent(Bundle savedInstanceState) {
        // The home screen shows no up arrow in its toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // The permission check and ad preload wait until the ad closes. An ad that was shown
        // makes the next exit skip its ad.
        AdManager.getInstance().showAdAfterAction(this, new InterstitialCallback() {
            @Override
            public void onComplete(boolean completed) {
                AdManager.getInstance().setAdsEnabled(!completed);
                checkPermissions();
                preloadInterstitialIfDue();
            }
        });
    }

    @Override
    public void readExtras() {

    }

    @Override
    public void onContentReady() {

    }

    public void onSimilarClick(View view) {
        if (checkPermissions()) {
            openSimilarScan(true);
        } else {
            pendingAction = 2;
        }
    }

    public void onSettingsClick(View view) {
        startActivity(new Intent(this, SettingsA.class));
    }

    @Override
    public Toolbar getToolbar() {
        return ((MainBinding) binding).toolbarLayout.toolbar;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.mainA;
    }

    @Override
    public String getTitleText() {
        return getString(Messages.app_name);
    }

}
