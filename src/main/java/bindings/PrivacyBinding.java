package bindings;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.privelio.remover.IdRes;

/**
 * Binding of the privacy_a layout: the views its screen uses, found under their ids.
 */
public abstract class PrivacyBinding extends ViewDataBinding {
    public final TitleVBindingImpl toolbarLayout;
    public final WebView webView;

    protected PrivacyBinding(View root) {
        super(root);
        toolbarLayout = new TitleVBindingImpl(null, root.findViewById(IdRes.toolbarLayout));
        webView = root.findViewById(IdRes.webView);
    }
}
