/*
 * Settings screen whose click handlers come from the layout. One opens the privacy screen, one
 * shows a rate dialog offering email feedback, rating or closing, and one sends a plain-text share
 * through a chooser. The remaining screen hooks do nothing.
 */
package com.privelio.remover.aaphoto.views;

import bindings.SettingsBinding;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.privelio.remover.IdRes;
import com.privelio.remover.LayoutRes;
import com.privelio.remover.Messages;

import app.duplicates.FileUtils;

public class SettingsA extends BaseActivity {
    @Override
    public Toolbar getToolbar() {
        return ((SettingsBinding) this.binding).toolbarLayout.toolbar;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.settingsA;
    }

    @Override
    public String getTitleText() {
        return getString(Messages.default_title);
    }

    @Override
    public void readExtras() {

    }

    @Override
    public void initContent(Bundle savedInstanceState) {
    }

    @Override
    public void onContentReady() {

    }

    public void onPrivacyClick(View view) {
        startActivity(new Intent(this, PrivacyA.class));
    }

    /**
     * Builds the rate dialog from the dialog_rate layout and wires its three buttons, each of
     * which dismisses the dialog first. Unlike the success screen's version, no count of shown
     * dialogs is kept here. Any exception while building the dialog is printed and the dialog is
     * skipped.
     */
    public void onRateClick(View view) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final View dialogView = LayoutInflater.from(this).inflate(LayoutRes.dialog_rate, null);
            builder.setView(dialogView);
            final Dialog dialog = builder.create();
            dialog.show();
            dialogView.findViewById(IdRes.feedback_button).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    // ACTION_SENDTO with a mailto data URI limits the choice to email apps, with
                    // subject and body prefilled.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:feedback@support.example"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Duplicate Photo Remover");
                    intent.putExtra(Intent.EXTRA_TEXT, "Feedback: ");
                    try {
                        // startActivity throws ActivityNotFoundException when nothing handles the
                        // intent. It is caught so the screen stays open.
                        SettingsA.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No email app is installed.
                        e.printStackTrace();
                    }
                }
            });
            dialogView.findViewById(IdRes.rate_button).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    FileUtils.rateApp(SettingsA.this);
                }
            });
            dialogView.findViewById(IdRes.close_button).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onShareClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, getString(Messages.share_message));
        intent.setType("text/plain");
        // createChooser makes the system list the apps that accept text/plain under the
        // share_chooser_title heading, instead of going to a default app.
        startActivity(Intent.createChooser(intent, getString(Messages.share_chooser_title)));
    }
}
