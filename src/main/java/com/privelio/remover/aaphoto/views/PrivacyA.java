/*
 * Shows the privacy policy by loading a fixed web address into a web view during initContent; the
 * title comes from the privacy string, and the other hooks do nothing.
 */
package com.privelio.remover.aaphoto.views;

import bindings.PrivacyBinding;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.privelio.remover.LayoutRes;
import com.privelio.remover.Messages;

public class PrivacyA extends BaseActivity {
    @Override
    public Toolbar getToolbar() {
        // The cast holds only because getLayoutId inflates the layout that generates
        // PrivacyBinding.
        return ((PrivacyBinding) this.binding).toolbarLayout.toolbar;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.privacyA;
    }

    @Override
    public String getTitleText() {
        return getString(Messages.privacy_title);
    }

    @Override
    public void readExtras() {

    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        ((PrivacyBinding) this.binding).webView.loadUrl("https://apps.example/privacy.html");
    }

    @Override
    public void onContentReady() {

    }
}
