package databinding;

import bindings.TitleVBindingImpl;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privelio.remover.IdRes;

/**
 * Binding of the main_a layout: the views its screen uses, found under their ids.
 */
public abstract class MainBinding extends ViewDataBinding {
    public final TitleVBindingImpl toolbarLayout;
    public final TextView storageText;
    public final TextView storagePercent;

    protected MainBinding(View root) {
        super(root);
        toolbarLayout = new TitleVBindingImpl(null, root.findViewById(IdRes.toolbarLayout));
        storageText = root.findViewById(IdRes.storageText);
        storagePercent = root.findViewById(IdRes.storagePercent);
    }
}
