/*
 * Concrete binding for phone_a, which hands the root view to PhoneBinding and ignores the binding
 * component.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import databinding.PhoneBinding;

public class PhoneABindingImpl extends PhoneBinding {
    public PhoneABindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
