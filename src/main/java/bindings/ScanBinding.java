/*
 * Looks up the scanning screen's views by id once, at construction, and keeps them in public final
 * fields for the screen to read and update. The included toolbar is wrapped in its own
 * TitleVBindingImpl, built on the included layout's root view.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privelio.remover.IdRes;

/**
 * Binding of the scanning_a layout: the views its screen uses, found under their ids.
 */
public abstract class ScanBinding extends ViewDataBinding {
    /**
     * Nested binding: the screen reaches its Toolbar as toolbarLayout.toolbar.
     */
    public final TitleVBindingImpl toolbarLayout;
    public final ImageView scanningIcon;
    public final TextView statusText;
    public final TextView pathText;
    public final LinearLayout resultLayout;
    public final TextView resultLabel;
    public final FrameLayout adContainer;

    /**
     * findViewById returns null for an id the inflated layout lacks, so such a field stays null
     * rather than failing here.
     */
    protected ScanBinding(View root) {
        super(root);
        // Null is passed as the binding component because TitleVBindingImpl does not use it.
        toolbarLayout = new TitleVBindingImpl(null, root.findViewById(IdRes.toolbarLayout));
        scanningIcon = root.findViewById(IdRes.scanningIcon);
        statusText = root.findViewById(IdRes.statusText);
        pathText = root.findViewById(IdRes.pathText);
        resultLayout = root.findViewById(IdRes.resultLayout);
        resultLabel = root.findViewById(IdRes.resultLabel);
        adContainer = root.findViewById(IdRes.adContainer);
    }
}
