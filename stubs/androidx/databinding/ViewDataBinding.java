/*
 * Stand-in for the data binding runtime (androidx.databinding), which no registry serves here:
 * the base of every binding class, holding the root view of its layout.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
