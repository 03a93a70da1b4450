/*
 * Lists scan results, tracks which photos the user has selected, shows their count and total size,
 * and deletes them. In mode 1 the list comes from DuplicateScanner, and deletion removes each file
 * from disk and from its cache group. In other modes the list comes from DuplicateFinder, and each
 * path is passed to FileUtils.removeFromMediaStore. The adapter, the summary and the delete paths
 * all share one list: selected entries are taken out of it before deleting, the adapter is
 * refreshed, and the modified flag makes back navigation report RESULT_OK. Back navigation also
 * sets a volatile flag that stops the duplicate-delete loop between files.
 */
package com.privelio.remover.aaphoto.views;

import app.duplicates.DuplicateScanner;
import app.duplicates.FileUtils;
import app.duplicates.LogUtil;
import app.duplicates.PhotoItem;
import app.duplicates.ScanCallback;
import app.duplicates.SuccessLauncher;
import app.duplicates.ToastUtil;

import image.dedupe.DuplicateFinder;

import app.ads2.AdManager;

import adapter.FileAdapter;

import databinding.FoundBinding;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.privelio.remover.AppPhoto;
import com.privelio.remover.LayoutRes;
import com.privelio.remover.Messages;
import com.privelio.remover.aacomm.WrapContentLinearLayoutManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class FoundA extends BaseActivity implements ScanCallback {

    /**
     * A raw list of entries. Only PhotoItem entries count for selection, summary and deletion;
     * anything else is skipped wherever the list is scanned.
     */
    private ArrayList files = new ArrayList();
    private FileAdapter adapter;
    /**
     * Volatile because DeleteTask reads it on a background thread while onBackPressed sets it on
     * the main thread.
     */
    private volatile boolean cancelled = false;
    /**
     * Once true, leaving the screen by back reports RESULT_OK to the caller.
     */
    private boolean modified = false;
    private int showType = 1;
    /**
     * The number of files in the last selection taken by getSelectedFiles or removeSelectedFiles;
     * the request-code 101 result reports this value.
     */
    private int selectedCount;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // When that screen reports success, the entry at the adapter's last clicked position
            // is removed; an index outside the list is ignored.
            int pos = adapter.getClickedPosition();
            if (pos >= 0 && pos < files.size()) {
                files.remove(pos);
                modified = true;
            }
            if (adapter != null) {
                try {
                    adapter.updateItems(files);
                } catch (Exception e) {
                    e.printStackTrace();
                    onBackPressed();
                }
            }
            updateSummary();
        }
        else if (requestCode == 101 && resultCode == RESULT_OK) {
            // The selected entries are taken out of the list only at this point, and
            // removeSelectedFiles resets selectedCount to the number actually removed.
            removeSelectedFiles();
            finishWithResult(this, selectedCount);
        }
    }

    /**
     * Scans the whole list, and also returns true when the list holds no PhotoItem at all.
     */
    private boolean isNoneSelected() {
        boolean noneSel = true;
        for (Object object : files) {
            if (object instanceof PhotoItem && ((PhotoItem) object).isSelected()) {
                noneSel = false;
            }
        }
        return noneSel;
    }

    private ArrayList removeSelectedFiles() {
        ArrayList removedFiles = new ArrayList();
        // Walks from the end so that removing index n never shifts the entries still to be
        // visited; for example, with selected entries at 1 and 3, index 3 goes first and index 1
        // keeps its place.
        for (int n = files.size() - 1; n >= 0; n--) {
            if (files.get(n) instanceof PhotoItem) {
                PhotoItem item = (PhotoItem) files.get(n);
                if (item.isSelected()) {
                    try {
                        files.remove(n);
                        removedFiles.add(item.getFile());
                    } catch (Exception e) {
                        LogUtil.log(Log.getStackTraceString(e));
                    }
                }
            }
        }
        // Set even when nothing was removed.
        modified = true;
        if (adapter != null) {
            try {
                adapter.updateItems(files);
            } catch (Exception e) {
                e.printStackTrace();
                // If the adapter cannot take the new list, the screen is left.
                onBackPressed();
            }
        }
        updateSummary();
        // The returned files are in reverse list order.
        selectedCount = removedFiles.size();
        return removedFiles;
    }

    private ArrayList getSelectedFiles() {
        ArrayList selectedFiles = new ArrayList();
        // The same backward walk as removeSelectedFiles, but nothing is removed, so the list and
        // the adapter stay unchanged.
        for (int n = files.size() - 1; n >= 0; n--) {
            if (files.get(n) instanceof PhotoItem) {
                PhotoItem item = (PhotoItem) files.get(n);
                if (item.isSelected()) {
                    try {
                        selectedFiles.add(item.getFile());
                    } catch (Exception ex) {
                        LogUtil.log(Log.getStackTraceString(ex));
                    }
                }
            }
        }
        selectedCount = selectedFiles.size();
        return selectedFiles;
    }

    private class DeleteTask extends AsyncTask<Void, Void, Integer> {
        /**
         * Shadows the activity's list and holds the File objects to delete, not the list entries.
         */
        ArrayList files;
        /**
         * A weak reference, so the task does not keep a closed activity alive; onPostExecute can
         * then get null and skip the result screen.
         */
        private final WeakReference activityRef;

        public DeleteTask(ArrayList files) {
            this.files = files;
            this.activityRef = new WeakReference(FoundA.this);
        }

        @Override
        protected void onPreExecute() {
            showProgress();

        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // Mode 1 deletes the files themselves, and every other mode goes through the media
            // store.
            if (showType == 1) {
                return deleteDuplicates();
            } else {
                return deleteAll();
            }
        }

        private Integer deleteAll() {
            for (File file : (ArrayList<File>) files) {
                FileUtils.removeFromMediaStore(FoundA.this, file.getPath());
            }
            // Returns one more than the file count to match the start value of 1 in
            // deleteDuplicates, and onPostExecute subtracts it again; for example, 3 files return
            // 4 and report 3.
            return files.size() + 1;
        }

        private Integer deleteDuplicates() {
            // Starts at 1 and grows once per file taken from the iterator, so a stop through
            // cancelled reports only the files reached.
            int count = 1;
            if (FoundA.this.files != null) {
                Iterator iterator = files.iterator();
                while (iterator.hasNext() && !cancelled) {
                    File file = (File) iterator.next();
                    HashMap<Long, ArrayList> listHashMap = FileUtils.getCacheMap(file);
                    if (listHashMap != null) {
                        // Only the group that holds the path is searched for it.
                        ArrayList<File> list = FileUtils.getCacheGroup(listHashMap, file);
                        if (list != null && list.size() > 0) {
                            int n = 0;
                            while (n < list.size() && !cancelled) {
                                // Only entries with the same path are deleted, and other members
                                // of the group stay.
                                if (list.get(n).getPath().equals(file.getPath())) {
                                    File tmpFile = list.get(n);
                                    // Files on a removable SD card are deleted through a
                                    // DocumentFile, and all others with File.delete.
                                    boolean isOnExtSdCard = FileUtils.isOnSdCard(tmpFile, AppPhoto.getInstance());
                                    try {
                                        if (!isOnExtSdCard) {
                                            tmpFile.delete();
                                        } else {
                                            FileUtils.getDocumentFile(tmpFile, false, FoundA.this).delete();
                                        }
                                    } catch (Exception ex) {
                                        // A failed delete is printed, and the entry still leaves
                                        // the group.
                                        ex.printStackTrace();
                                    }
                                    // After the removal the next entry moves into index n, so the
                                    // loop continues without advancing.
                                    list.remove(n);
                                    continue;
                                }
                                n++;
                            }
                        }
                    }
                    count++;
                }
            }
            return count;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Subtracts the extra 1 from the count; if the activity reference has been collected
            // it gives null and no result screen is shown.
            finishWithResult((BaseActivity) activityRef.get(), result - 1);
        }
    }

    private void finishWithResult(BaseActivity activity, int count) {
        try {
            // Skipped when the activity is gone or already closing.
            if (activity != null && !activity.isFinishing()) {
                activity.dismissProgress();
                SuccessLauncher.startSuccessActivity(this, true, count + " " + getString(Messages.files_deleted));
            }
        } catch (Exception e) {
            LogUtil.log(Log.getStackTraceString(e));
        }
    }

    public void onDeleteClick(View v) {
        // With nothing selected, only a toast is shown and no delete starts.
        if (isNoneSelected()) {
            ToastUtil.showToast(Messages.noneSelected);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // From Android 11 the selected files go to a trash request and the list is left
                // unchanged here; it is only trimmed when a request-code 101 success arrives.
                FileUtils.trashFiles(getSelectedFiles(), this);
                return;
            }
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle(Messages.delete_title);
            b.setMessage(Messages.delete_selected_message);
            b.setNegativeButton(Messages.cancel, null);
            b.setPositiveButton(Messages.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Entries leave the list and the adapter before the background delete runs,
                    // and the removed files are what the task deletes.
                    new DeleteTask(removeSelectedFiles()).execute();
                }
            });
            b.show();
        }
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        if (this.showType == 1) {
            // Mode 1 fills the list from the duplicate scanner, and other modes fill it from the
            // finder's groups.
            files.addAll(DuplicateScanner.getInstance().collectItems());
        } else {
            files.addAll(DuplicateFinder.getInstance().getGroups());
        }
        // An empty result opens the success screen with a nothing-found message and closes this
        // screen, so the adapter stays null.
        if (files.size() == 0) {
            SuccessLauncher.startSuccessActivity(this, false, getString(Messages.nothing_found));
            finish();
            return;
        }
        adapter = new FileAdapter(this, files, this);
        adapter.setMode(showType);
        ((FoundBinding) binding).recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        ((FoundBinding) binding).recyclerView.setAdapter(adapter);
        updateSummary();
    }

    /**
     * Counts the selected PhotoItems whose files still exist and adds up their sizes; for example,
     * two selected files of 1,000,000 and 500,000 bytes give "2 File(s), " followed by
     * formatSize(1500000).
     */
    public void updateSummary() {
        // With an empty list it returns early, so the text keeps its last value.
        if (files.size() == 0) {
            return;
        }
        int count = 0;
        long size = 0;
        for (Object object : files) {
            if (object instanceof PhotoItem) {
                PhotoItem item = (PhotoItem) object;
                // Files already gone from disk are left out of both the count and the size.
                if (item.isSelected() && item.getFile().exists()) {
                    count++;
                    size = size + item.getFile().length();
                }
            }
        }
        ((FoundBinding) binding).summaryText.setText(count + " File(s), " + FileUtils.formatSize(size));
    }

    @Override
    public void readExtras() {
        showType = getIntent().getIntExtra("stype", 1);
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public Toolbar getToolbar() {
        return ((FoundBinding) binding).toolbarLayout.toolbar;
    }

    /**
     * A ScanCallback notification that recomputes the summary exactly as updateSummary does.
     */
    @Override
    public void onReady() {
        if (files.size() == 0) {
            return;
        }
        int count = 0;
        long size = 0;
        for (Object object : files) {
            if (object instanceof PhotoItem) {
                PhotoItem item = (PhotoItem) object;
                if (item.isSelected() && item.getFile().exists()) {
                    count++;
                    size = size + item.getFile().length();
                }
            }
        }
        ((FoundBinding) binding).summaryText.setText(count + " File(s), " + FileUtils.formatSize(size));
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.foundA;
    }

    @Override
    public String getTitleText() {
        return getString(showType == 2 ? Messages.similar_photos : Messages.duplicate_photos);
    }

    @Override
    public void onBackPressed() {
        // Ads are re-enabled whenever this screen is left by back.
        AdManager.getInstance().setAdsEnabled(true);
        try {
            if (modified) {
                // Set before super.onBackPressed finishes the activity, so the caller receives it.
                setResult(RESULT_OK);
            }
            super.onBackPressed();
            // Stops a running duplicate-delete loop at its next check.
            cancelled = true;
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
                // If the normal back handling throws, the activity is finished directly.
                finish();
            } catch (Exception ex2) {
                ex2.printStackTrace();
                finish();
            }
        }
    }
}
