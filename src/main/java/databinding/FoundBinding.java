/*
 * Looks up the results screen's list and summary views once by id and keeps them in final fields,
 * with the included toolbar wrapped in its own TitleVBindingImpl.
 */
package databinding;

import bindings.TitleVBindingImpl;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

import com.privelio.remover.IdRes;

/**
 * Binding of the found_a layout: the views its screen uses, found under their ids.
 */
public abstract class FoundBinding extends ViewDataBinding {
    public final TitleVBindingImpl toolbarLayout;
    /**
     * The tests reach this list's adapter and read its items field by reflection to get the rows.
     */
    public final RecyclerView recyclerView;
    /**
     * Holds the count and total size of the ticked files; in the tests, three ticked files of 300
     * KB each read "3 File(s), 900 KB".
     */
    public final TextView summaryText;

    protected FoundBinding(View root) {
        super(root);
        toolbarLayout = new TitleVBindingImpl(null, root.findViewById(IdRes.toolbarLayout));
        recyclerView = root.findViewById(IdRes.recyclerView);
        summaryText = root.findViewById(IdRes.summaryText);
    }
}
