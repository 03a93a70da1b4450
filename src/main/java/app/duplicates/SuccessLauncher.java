/*
 * Opens the SuccessA screen, passing the caller's key as the "ikey" extra and the rate flag as the
 * "rate" extra.
 */
package app.duplicates;

import android.content.Context;
import android.content.Intent;

import com.privelio.remover.aaphoto.views.SuccessA;

public abstract class SuccessLauncher {
    public static void startSuccessActivity(Context context, boolean rate, String key) {
        Intent intent = new Intent(context, SuccessA.class);
        intent.putExtra("ikey", key);
        intent.putExtra("rate", rate);
        context.startActivity(intent);
    }
}
