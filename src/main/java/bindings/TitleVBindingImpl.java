package bindings;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privelio.remover.IdRes;

/**
 * Binding of the title_v layout, which the screens include as toolbarLayout.
 */
public class TitleVBindingImpl extends ViewDataBinding {
    public final Toolbar toolbar;

    public TitleVBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
        toolbar = root.findViewById(IdRes.toolbar);
    }
}
