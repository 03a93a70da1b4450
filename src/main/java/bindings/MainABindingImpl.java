/*
 * Concrete binding for main_a, which hands the root view to MainBinding and ignores the binding
 * component.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import databinding.MainBinding;

public class MainABindingImpl extends MainBinding {
    public MainABindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
