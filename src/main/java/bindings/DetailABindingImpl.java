/*
 * Concrete binding for detail_a, which hands the root view to DetailBinding and ignores the
 * binding component.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import databinding.DetailBinding;

public class DetailABindingImpl extends DetailBinding {
    public DetailABindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
