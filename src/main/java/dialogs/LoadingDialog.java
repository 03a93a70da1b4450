package dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while a screen works in the background. It can't be cancelled by the
 * user; the screen dismisses it.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setMessage("Please wait...");
        setCancelable(false);
    }
}
