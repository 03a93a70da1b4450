/*
 * Looks up the success screen's views by id once, when the binding is built, and keeps them in
 * final fields, with the included toolbar wrapped in its own TitleVBindingImpl. The tests read the
 * message that this screen receives from its "ikey" extra.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privelio.remover.IdRes;

/**
 * Binding of the success_a layout: the views its screen uses, found under their ids.
 */
public abstract class SuccessBinding extends ViewDataBinding {
    public final TitleVBindingImpl toolbarLayout;
    public final ImageView successIcon;
    public final TextView messageText;
    public final Button actionButton;
    public final FrameLayout adContainer;

    /**
     * Every lookup runs against the same root view, so all ids must be unique within success_a; an
     * id it lacks leaves that field null.
     */
    protected SuccessBinding(View root) {
        super(root);
        // Null is passed as the binding component because TitleVBindingImpl does not use it.
        toolbarLayout = new TitleVBindingImpl(null, root.findViewById(IdRes.toolbarLayout));
        successIcon = root.findViewById(IdRes.successIcon);
        messageText = root.findViewById(IdRes.messageText);
        actionButton = root.findViewById(IdRes.actionButton);
        adContainer = root.findViewById(IdRes.adContainer);
    }
}
