/*
 * Shows device details: battery health, charge level, plug source, temperature, technology and
 * voltage from battery broadcasts, plus the model, Android release, storage use and RAM use. The
 * battery receiver is registered when content is built and unregistered in onDestroy, and each
 * broadcast rewrites all of the battery and device fields. Storage and RAM percentages are
 * computed once at that point, with RAM going through ratio so that a zero total gives 0. An exit
 * ad is also set up then, and ads are re-enabled on back.
 */
package com.privelio.remover.aaphoto.views;

import databinding.PhoneBinding;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

import androidx.appcompat.widget.Toolbar;

import app.ads2.AdManager;

import com.privelio.remover.LayoutRes;
import com.privelio.remover.Messages;

public class PhoneA extends BaseActivity {

    /**
     * An inner class, so it can call getString and reach the activity's binding.
     */
    private class BatteryReceiver extends BroadcastReceiver {

        BatteryReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Temperature arrives in tenths of a degree and integer division cuts it to whole
            // degrees, so 315 shows 31°C; voltage is shown in millivolts as received.
            String health;
            String power;
            // Both extras default to 0 when absent, and 0 matches none of the constants checked
            // below.
            int heal = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            int plug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            // Health starts as good, so any value not listed below, such as unknown, also shows as
            // good.
            String stHealth = getString(Messages.health_good);
            String stCharged = getString(Messages.unplugged);
            if (heal == BatteryManager.BATTERY_HEALTH_GOOD) {
                stHealth = getString(Messages.health_good);
            }
            if (heal == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
                stHealth = getString(Messages.health_overheat);
            }
            if (heal == BatteryManager.BATTERY_HEALTH_DEAD) {
                stHealth = getString(Messages.health_dead);
            }
            if (heal == BatteryManager.BATTERY_HEALTH_COLD) {
                stHealth = getString(Messages.health_cold);
            }
            // Any other plug value shows unplugged.
            if (plug == BatteryManager.BATTERY_PLUGGED_USB) {
                stCharged = getString(Messages.plugged_usb);
            }
            if (plug == BatteryManager.BATTERY_PLUGGED_AC) {
                stCharged = getString(Messages.plugged_ac);
            }
            // Both branches keep the same health text; only the plug text differs.
            if (plug == BatteryManager.BATTERY_PLUGGED_AC || plug == BatteryManager.BATTERY_PLUGGED_USB) {
                health = stHealth;
                power = stCharged;
            } else {
                power = getString(Messages.unplugged);
                health = stHealth;
            }
            ((PhoneBinding) binding).batteryHealth.setText(health);
            ((PhoneBinding) binding).batteryLevel.setText(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) + "%");
            ((PhoneBinding) binding).batteryPlugged.setText(power);
            ((PhoneBinding) binding).batteryTemperature.setText((intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10) + "°C");
            ((PhoneBinding) binding).batteryTechnology.setText(intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY));
            ((PhoneBinding) binding).batteryVoltage.setText(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + "mV");
            ((PhoneBinding) binding).deviceModel.setText(Build.MODEL);
            ((PhoneBinding) binding).androidVersion.setText(Build.VERSION.RELEASE);
        }
    }

    /**
     * Returns part divided by whole as a fraction, or 0 when whole is 0 so that no Infinity or NaN
     * reaches the label; for example, 3 GB used of 4 GB gives 0.75, shown as 75%.
     */
    public static float ratio(long part, long whole) {
        if (whole == 0) {
            return 0.0f;
        }
        return ((float) part) / ((float) whole);
    }
    private BatteryReceiver receiver = null;

    /**
     * Index 0 holds used memory and index 1 total memory, both in bytes.
     */
    private long[] memoryValues = { 0, 0 };


    @Override
    public void initContent(Bundle savedInstanceState) {
        receiver = new BatteryReceiver();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the current battery state is delivered
        // right after registering, and the fields fill in without waiting for a change.
        registerReceiver(this.receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The same storage total as the home screen: the data partition plus any non-emulated
        // external volume, with block counts widened to long.
        StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        long bytesTotal = ((long) stat.getBlockCount()) * ((long) stat.getBlockSize());
        long bytesFree = ((long) stat.getAvailableBlocks()) * ((long) stat.getBlockSize());
        if (!Environment.isExternalStorageEmulated()) {
            StatFs extStat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            bytesTotal += ((long) extStat.getBlockCount()) * ((long) extStat.getBlockSize());
            bytesFree += ((long) extStat.getAvailableBlocks()) * ((long) extStat.getBlockSize());
        }
        // The percentage of space used, truncated when shown; for example, 16 GB free of 64 GB
        // gives 75%.
        float f = ((bytesTotal - bytesFree) * 100.0f) / bytesTotal;
        ((PhoneBinding) binding).storagePercent.setText(((int) f) + "%");
        memoryValues = new long[]{0, 0};
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        memoryValues[1] = memoryInfo.totalMem;
        // Used RAM is the total minus what the system reports as available.
        memoryValues[0] = memoryInfo.totalMem - memoryInfo.availMem;
        ((PhoneBinding) binding).ramPercent.setText(((int) (PhoneA.ratio(memoryValues[0], memoryValues[1]) * 100.0f)) + "%");

        // The null callback means nothing runs after the exit ad.
        AdManager.getInstance().showAdOnExit(this, null);
    }

    @Override
    public void readExtras() {

    }

    @Override
    public void onContentReady() {

    }


    @Override
    public Toolbar getToolbar() {
        return ((PhoneBinding) binding).toolbarLayout.toolbar;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.phoneA;
    }

    @Override
    public String getTitleText() {
        return getString(Messages.phone_info);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ads are re-enabled after the back handling has finished the screen.
        AdManager.getInstance().setAdsEnabled(true);
    }

    @Override
    protected void onDestroy() {
        if (this.receiver != null) {
            unregisterReceiver(this.receiver);
            // Cleared after unregistering, because unregistering a receiver that is no longer
            // registered throws IllegalArgumentException.
            this.receiver = null;
        }
        super.onDestroy();
    }
}
