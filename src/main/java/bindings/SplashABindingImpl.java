/*
 * Concrete binding for splash_a; the root goes to SplashBinding and the binding component is
 * ignored.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SplashABindingImpl extends SplashBinding {
    public SplashABindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
