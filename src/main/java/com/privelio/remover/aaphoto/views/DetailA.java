/*
 * Shows one photo's name, size, path and thumbnail, and lets the user delete, open or share the
 * file. The PhotoItem and a mode value come from intent extras. Mode 2 means similar-photo results
 * and any other value means duplicate results; the mode picks both the title and how the file is
 * deleted. On Android 11 and later deletion goes to FileUtils.trashFile, and a later success
 * result with request code 101 is handled like a finished delete. Earlier versions confirm in a
 * dialog and delete on a thread-pool task, and both finish sequences set RESULT_OK before leaving
 * so the opener receives it.
 */
package com.privelio.remover.aaphoto.views;

import app.duplicates.FileUtils;
import app.duplicates.LogUtil;
import app.duplicates.PhotoItem;
import app.duplicates.SuccessLauncher;
import app.duplicates.ToastUtil;

import databinding.DetailBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.privelio.remover.AppPhoto;
import com.privelio.remover.LayoutRes;
import com.privelio.remover.Messages;
import com.privelio.remover.Placeholders;

public class DetailA extends BaseActivity {

    /**
     * Set from the "ikey" extra in readExtras, and every display and file action reads its file.
     */
    private PhotoItem fileItem;
    /**
     * Read from the "stype" extra with a default of 1; a value of 2 selects media-store removal
     * and the similar-photos title.
     */
    private int showType = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A success here gets the same finish sequence as deleteFile's onPostExecute: hide
        // progress, report RESULT_OK, leave, then open the success screen.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            try {
                dismissProgress();
                setResult(RESULT_OK);
                onBackPressed();
                // The count is always 1 because this screen handles a single file; if any step in
                // this block throws, the same text is shown as a toast instead.
                SuccessLauncher.startSuccessActivity(this, true, 1 + " " + getString(Messages.files_deleted));
            } catch (Exception ex) {
                ToastUtil.showToastText(1 + " " + getString(Messages.files_deleted));
            }

        }
    }

    private void showFileInfo() {
        ((DetailBinding) binding).fileName.setText(fileItem.getFile().getName());
        ((DetailBinding) binding).fileSize.setText(FileUtils.formatSize(fileItem.getFile().length()));
        ((DetailBinding) binding).filePath.setText(fileItem.getFile().getPath());
        try {
            // The same placeholder image shows while loading and when the load fails, and
            // exceptions from setting up the request are only logged.
            Glide.with(this)
                .load(fileItem.getFile().getPath())
                .apply(new RequestOptions().placeholder(Placeholders.thumb_holder).error(Placeholders.thumb_holder))
                .into(((DetailBinding) binding).thumbnail);
        } catch (Exception ex) {
            LogUtil.log(Log.getStackTraceString(ex));
        }
    }

    private void deleteFile() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Mode 2 removes the path from the media store, and any other mode removes the
                // file from the scan cache.
                if (showType == 2) {
                    FileUtils.removeFromMediaStore(DetailA.this, fileItem.getFile().getPath());
                } else {
                    FileUtils.removeFromCache(DetailA.this, fileItem.getFile());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                try {
                    dismissProgress();
                    // RESULT_OK has to be set before the activity finishes for the caller to
                    // receive it.
                    setResult(RESULT_OK);
                    onBackPressed();
                    SuccessLauncher.startSuccessActivity(DetailA.this, true, 1 + " " + getString(Messages.files_deleted));

                } catch (Exception ex) {
                    ToastUtil.showToastText(1 + " " + getString(Messages.files_deleted));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onDeleteFileClick(View v) {
        // From Android 11 the trash request replaces both the confirmation dialog and the
        // background delete below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            FileUtils.trashFile(fileItem.getFile(), this);
            return;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        // The message shows the file name above the prompt, with a blank line between them.
        b.setMessage(fileItem.getFile().getName() + "\n\n" + getString(Messages.delete_file_message));
        b.setPositiveButton(Messages.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                deleteFile();
            }
        });
        // Cancel has a null listener, so it only dismisses the dialog.
        b.setNegativeButton(Messages.cancel, null);
        b.show();

    }

    public void onOpenFileClick(View v) {
        try {
            // Used as the fallback when the extension has no known MIME type, and always used on
            // Android 7 and later.
            String type = "*/*";
            // Below Android 7 a plain file URI is passed to the viewer, and the type is looked up
            // from the extension; for example, a ".jpg" path gives "image/jpeg".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Uri uri = Uri.fromFile(fileItem.getFile());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                if (mimeTypeMap.hasExtension(ext))
                    type = mimeTypeMap.getMimeTypeFromExtension(ext);
                intent.setDataAndType(uri, type);
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String authority = "com.privelio.duplicatephotoremover.similarphoto.fileProvider";
                // getUriForFile throws if this authority or the file's location is not set up for
                // a FileProvider, and the catch below then only logs it.
                Uri fileUri = FileProvider.getUriForFile(AppPhoto.getInstance(), authority, fileItem.getFile());
                grantUriPermission(getPackageName(), fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType(type);
                // Inside this branch the SDK check is always false, so the content URI is the
                // value that gets set.
                intent.setData((Build.VERSION.SDK_INT < Build.VERSION_CODES.N) ? Uri.fromFile(fileItem.getFile()) : fileUri);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser lets the user pick a viewer, and the read-permission flag on the
                // intent gives that app read access to the content URI.
                startActivity(Intent.createChooser(intent, "Complete action using"));
            }
        } catch (Exception e) {
            // Any failure is only logged, so the button then has no visible effect.
            LogUtil.log(Log.getStackTraceString(e));
        }
    }

    public void onShareClick(View v) {
        FileUtils.shareFile(this, fileItem.getFile());
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        showFileInfo();
    }

    @Override
    public void readExtras() {
        // The extra is cast to PhotoItem, so it must have been stored as a serializable PhotoItem.
        fileItem = (PhotoItem) getIntent().getSerializableExtra("ikey");
        showType = getIntent().getIntExtra("stype", 1);
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public Toolbar getToolbar() {
        return ((DetailBinding) binding).toolbarLayout.toolbar;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.detailA;
    }

    @Override
    public String getTitleText() {
        // Mode 2 shows the similar-photos title, and any other mode shows the duplicate-photos
        // title.
        return getString(showType == 2 ? Messages.similar_photos : Messages.duplicate_photos);
    }


}
