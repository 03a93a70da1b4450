/*
 * Concrete binding for scanning_a; the root goes to ScanBinding and the binding component is
 * ignored.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ScanningABindingImpl extends ScanBinding {
    public ScanningABindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
