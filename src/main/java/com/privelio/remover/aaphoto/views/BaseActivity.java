/*
 * Base screen for the app's activities. onCreate locks portrait, inflates the subclass layout
 * through data binding, then calls the ScreenContract hooks in a fixed order: readExtras, toolbar
 * setup, initContent, onContentReady. Subclasses supply the layout id, toolbar and title, and
 * reach the shared binding by casting it to their own binding type. One reusable loading dialog is
 * shown and dismissed through showProgress and dismissProgress.
 */
package com.privelio.remover.aaphoto.views;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privelio.remover.Messages;

import contract.ScreenContract;
import dialogs.LoadingDialog;
import app.duplicates.LogUtil;

public abstract class BaseActivity extends AppCompatActivity implements ScreenContract, Toolbar.OnMenuItemClickListener {
    /**
     * Set in onCreate, and stays null when getLayoutId returns -1.
     */
    protected ViewDataBinding binding;
    protected LoadingDialog progressDialog = null;

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returning false leaves the click unconsumed.
        return false;
    }

    /**
     * Does nothing when getToolbar returns null, as on the splash screen. A null or empty title
     * falls back to the default title.
     */
    private void setupToolbar() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            String titleText = getTitleText();
            if (!TextUtils.isEmpty(titleText)) {
                toolbar.setTitle(titleText);
            } else {
                toolbar.setTitle(Messages.default_title);
            }
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setOnMenuItemClickListener(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home item is handled as a back press. Any other item goes to the default handling.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int layoutId = getLayoutId();
        // A layout id of -1 skips every hook below.
        if (layoutId != -1) {
            this.binding = DataBindingUtil.setContentView(this, layoutId);
            // Extras are read before setupToolbar and initContent, so both can use values taken
            // from the intent.
            readExtras();
            setupToolbar();
            initContent(bundle);
            onContentReady();
        }
    }

    public void dismissProgress() {
        try {
            if (isFinishing()) {
                return;
            }
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
                // Cleared so the next showProgress builds a fresh dialog.
                this.progressDialog = null;
            }
        } catch (Exception e) {
            LogUtil.log(Log.getStackTraceString(e));
        }
    }

    public void showProgress() {
        if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(this);
        }
        this.progressDialog.show();
    }
}
