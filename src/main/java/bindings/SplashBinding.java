/*
 * Finds the splash screen's icon, name, caption and progress views once by id and keeps them in
 * final fields; unlike the other screen bindings, it holds no toolbar.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privelio.remover.IdRes;

/**
 * Binding of the splash_a layout: the views its screen uses, found under their ids.
 */
public abstract class SplashBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView captionView;
    public final ProgressBar progressView;

    /**
     * An id missing from the inflated layout leaves that field null instead of failing at
     * construction.
     */
    protected SplashBinding(View root) {
        super(root);
        iconView = root.findViewById(IdRes.iconView);
        nameView = root.findViewById(IdRes.nameView);
        captionView = root.findViewById(IdRes.captionView);
        progressView = root.findViewById(IdRes.progressView);
    }
}
