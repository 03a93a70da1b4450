/*
 * Concrete binding for found_a, which hands the root view to FoundBinding and ignores the binding
 * component.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import databinding.FoundBinding;

public class FoundABindingImpl extends FoundBinding {
    public FoundABindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
