package bindings;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.privelio.remover.IdRes;

/**
 * Binding of the settings_a layout: the views its screen uses, found under their ids.
 */
public abstract class SettingsBinding extends ViewDataBinding {
    public final TitleVBindingImpl toolbarLayout;

    protected SettingsBinding(View root) {
        super(root);
        toolbarLayout = new TitleVBindingImpl(null, root.findViewById(IdRes.toolbarLayout));
    }
}
