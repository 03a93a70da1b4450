/*
 * Looks up the detail screen's thumbnail, file name, size and path views once by id and keeps them
 * in final fields, with the included toolbar wrapped in its own TitleVBindingImpl.
 */
package databinding;

import bindings.TitleVBindingImpl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privelio.remover.IdRes;

/**
 * Binding of the detail_a layout: the views its screen uses, found under their ids.
 */
public abstract class DetailBinding extends ViewDataBinding {
    public final TitleVBindingImpl toolbarLayout;
    public final ImageView thumbnail;
    public final TextView fileName;
    public final TextView fileSize;
    public final TextView filePath;

    /**
     * In the tests these views read, for a 307200-byte copy.jpg, "copy.jpg", "300 KB" and the
     * file's full path.
     */
    protected DetailBinding(View root) {
        super(root);
        // Null is passed as the binding component because TitleVBindingImpl does not use it.
        toolbarLayout = new TitleVBindingImpl(null, root.findViewById(IdRes.toolbarLayout));
        thumbnail = root.findViewById(IdRes.thumbnail);
        fileName = root.findViewById(IdRes.fileName);
        fileSize = root.findViewById(IdRes.fileSize);
        filePath = root.findViewById(IdRes.filePath);
    }
}
