/*
 * Concrete binding for success_a; the root goes to SuccessBinding and the binding component is
 * ignored.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SuccessABindingImpl extends SuccessBinding {
    public SuccessABindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
