/*
 * Concrete binding for privacy_a; the root goes to PrivacyBinding and the binding component is
 * ignored.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class PrivacyABindingImpl extends PrivacyBinding {
    public PrivacyABindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
