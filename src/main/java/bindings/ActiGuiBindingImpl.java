package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the acti_gui layout. The guide reads no views; its button calls onStartClick.
 */
public class ActiGuiBindingImpl extends ViewDataBinding {
    public ActiGuiBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
