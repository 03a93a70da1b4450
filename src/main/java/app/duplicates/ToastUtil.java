/*
 * Static helpers for Android toasts. The two short-duration ones use the AppPhoto application
 * instance as context, showLongToast takes a caller-supplied context, and showToastText ignores
 * null or empty text.
 */
package app.duplicates;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.privelio.remover.AppPhoto;

public abstract class ToastUtil {

    public static void showToast(int resId) {
        Toast.makeText(AppPhoto.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastText(String text) {
        if (TextUtils.isEmpty(text))
            return;

        Toast.makeText(AppPhoto.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context ct, int resId) {
        Toast.makeText(ct, resId, Toast.LENGTH_LONG).show();
    }
}
