package contract;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

/**
 * Hooks BaseActivity calls while it creates a screen, in this order after the layout is set:
 * readExtras, getToolbar and getTitleText, initContent, onContentReady.
 */
public interface ScreenContract {
    /**
     * -1 skips the layout and every other hook.
     */
    int getLayoutId();

    /**
     * Null leaves the screen without an action bar.
     */
    Toolbar getToolbar();

    String getTitleText();

    void readExtras();

    void initContent(Bundle savedInstanceState);

    void onContentReady();
}
