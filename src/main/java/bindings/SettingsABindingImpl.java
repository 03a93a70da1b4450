/*
 * Concrete binding for settings_a; the root goes to SettingsBinding and the binding component is
 * ignored.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SettingsABindingImpl extends SettingsBinding {
    public SettingsABindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
