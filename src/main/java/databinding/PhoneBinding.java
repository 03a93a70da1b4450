/*
 * Looks up the device-info screen's views by id once, at construction, and keeps them in public
 * final fields: the included toolbar plus ten text views. Two show the device model and Android
 * version, two show storage and RAM use, and six show battery readings. Nothing is filled in here;
 * the screen writes the text into each field.
 */
package databinding;

import bindings.TitleVBindingImpl;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privelio.remover.IdRes;

/**
 * Binding of the phone_a layout: the views its screen uses, found under their ids.
 */
public abstract class PhoneBinding extends ViewDataBinding {
    public final TitleVBindingImpl toolbarLayout;
    public final TextView deviceModel;
    public final TextView androidVersion;
    public final TextView storagePercent;
    public final TextView ramPercent;
    public final TextView batteryLevel;
    public final TextView batteryHealth;
    public final TextView batteryPlugged;
    public final TextView batteryTemperature;
    public final TextView batteryVoltage;
    public final TextView batteryTechnology;

    /**
     * Each lookup is independent, so if phone_a lacks one id only that field is null and the
     * others are still set.
     */
    protected PhoneBinding(View root) {
        super(root);
        // The toolbar is reached through a nested TitleVBindingImpl built on the included layout's
        // root; null goes in as the binding component because it is not used.
        toolbarLayout = new TitleVBindingImpl(null, root.findViewById(IdRes.toolbarLayout));
        deviceModel = root.findViewById(IdRes.deviceModel);
        androidVersion = root.findViewById(IdRes.androidVersion);
        storagePercent = root.findViewById(IdRes.storagePercent);
        ramPercent = root.findViewById(IdRes.ramPercent);
        // The six battery fields are only looked up here, one after another, in the same way as
        // the rest.
        batteryLevel = root.findViewById(IdRes.batteryLevel);
        batteryHealth = root.findViewById(IdRes.batteryHealth);
        batteryPlugged = root.findViewById(IdRes.batteryPlugged);
        batteryTemperature = root.findViewById(IdRes.batteryTemperature);
        batteryVoltage = root.findViewById(IdRes.batteryVoltage);
        batteryTechnology = root.findViewById(IdRes.batteryTechnology);
    }
}
