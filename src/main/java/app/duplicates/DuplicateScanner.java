/*
 * Finds byte-identical image files on device storage in two phases. scanWithListener walks primary
 * external storage and removable roots, filing .jpg, .jpeg, .png, .bmp and .gif files of at least
 * 256 KiB into per-extension buckets and reporting their paths to the listener. startScan then
 * runs one ScanTask on a pool thread. For each extension it groups the bucketed files by length,
 * compares them in pairs and stores the groups in a fresh MediaCache, while the caller blocks.
 * collectItems flattens those groups into numbered headers followed by PhotoItem rows. The
 * volatile cancelled flag, set through setCancelled, stops both phases early.
 */
package app.duplicates;

import android.os.Environment;
import android.util.Log;

import com.privelio.remover.AppPhoto;
import com.privelio.remover.Messages;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DuplicateScanner {
    /**
     * Built anew by each startScan and given only the one queued ScanTask.
     */
    private ThreadPoolExecutor executor;
    /**
     * Volatile because setCancelled may run on another thread while the walk or the pairwise
     * comparison loops poll this flag.
     */
    private volatile boolean cancelled = false;
    /**
     * Supplied by scanWithListener before the walk starts, and notified from addToBucket for each
     * file it keeps.
     */
    private ScanListener listener;
    /**
     * Replaced by each startScan; while it is still null, collectItems returns an empty list.
     */
    private MediaCache results;
    /**
     * Maps an extension key to an ArrayList of File. Each scanWithListener rebuilds it with five
     * empty lists, and findDuplicatesByExt reads it under the literal extension names.
     */
    private HashMap extensionBuckets;

    /**
     * Holder idiom: instance is created when getInstance first touches this class, and JVM class
     * initialization guarantees that happens once.
     */
    private abstract static class ScannerHolder {
        private static DuplicateScanner instance = new DuplicateScanner();
    }

    /**
     * Runs the five extension comparisons one after another on a single pool thread and writes
     * each result map into the MediaCache it was given. A map is null when its bucket is missing,
     * the comparison throws, or the scan is cancelled.
     */
    private class ScanTask implements Runnable {
        private MediaCache results;

        ScanTask(MediaCache results) {
            this.results = results;
        }

        @Override
        public void run() {
            results.setJpgMap(findDuplicatesByExt("jpg"));
            results.setJpegMap(findDuplicatesByExt("jpeg"));
            results.setPngMap(findDuplicatesByExt("png"));
            results.setBmpMap(findDuplicatesByExt("bmp"));
            results.setGifMap(findDuplicatesByExt("gif"));
        }
    } //ScanTask

    /**
     * Case-sensitive substring test anywhere in the path, so both /storage/x/DCIM/a.jpg and
     * /sdcard/MyCameraApp/b.jpg count.
     */
    private boolean isCameraPath(String path) {
        return path.contains("DCIM") || path.contains("Camera");
    } //isCameraPath

    // Small files are compared in full; larger ones by three 512-byte samples
    private boolean filesMatch(File leftFile, File rightFile) throws IOException {
        // A file that no longer exists, or whose length differs from the other's, never matches,
        // so the streams are opened only for same-length pairs.
        if (!leftFile.exists() || !rightFile.exists()) {
            return false;
        } else if (leftFile.length() != rightFile.length()) {
            return false;
        } else if (leftFile.length() <= 3000) {
            try {
                return FileUtils.contentEquals(leftFile, rightFile);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // A failure to open a file lands in the FileNotFoundException handler and yields
            // false. A read failure is logged by the inner handler, and the finally block closes
            // both streams before false is returned.
            try {
                if (leftFile.exists()) {
                    InputStream leftStream = new FileInputStream(leftFile);
                    InputStream rightStream = new FileInputStream(rightFile);

                    try {
                        byte[] leftHeader = new byte[512];
                        FileUtils.readFully(leftStream, leftHeader, 0, 512);
                        String leftHeaderText = new String(leftHeader, StandardCharsets.ISO_8859_1);

                        // Skips count from the current position, after the 512 bytes just read.
                        long skip = leftFile.length() / 2 - 256 - 512;
                        // Worked example for length 4000: after the first 512 bytes, skipping
                        // 4000/2 - 768 = 1232 lands at 1744, so the middle sample covers bytes
                        // 1744 to 2255, centred on 2000. The next skip, 4000 - 512 - 2256 = 1232,
                        // lands at 3488, so the last sample is the final 512 bytes.
                        FileUtils.skipFully(leftStream, skip);
                        leftHeader = new byte[512];
                        FileUtils.readFully(leftStream, leftHeader, 0, 512);
                        String leftMiddleText = new String(leftHeader, StandardCharsets.ISO_8859_1);

                        skip = leftFile.length() - 512 - (leftFile.length() / 2 + 256);
                        FileUtils.skipFully(leftStream, skip);
                        leftHeader = new byte[512];
                        FileUtils.readFully(leftStream, leftHeader, 0, 512);
                        String leftLastText = new String(leftHeader, StandardCharsets.ISO_8859_1);

                        byte[] rightHeader = new byte[512];
                        FileUtils.readFully(rightStream, rightHeader, 0, 512);
                        String rightHeaderText = new String(rightHeader, StandardCharsets.ISO_8859_1);

                        // The right file repeats the same three offsets, and since the lengths are
                        // already equal the samples line up byte for byte.
                        skip = rightFile.length() / 2 - 256 - 512;
                        FileUtils.skipFully(rightStream, skip);
                        rightHeader = new byte[512];
                        FileUtils.readFully(rightStream, rightHeader, 0, 512);
                        String rightMiddleText = new String(rightHeader, StandardCharsets.ISO_8859_1);
                        skip = rightFile.length() - 512 - (rightFile.length() / 2 + 256);
                        FileUtils.skipFully(rightStream, skip);
                        rightHeader = new byte[512];
                        FileUtils.readFully(rightStream, rightHeader, 0, 512);
                        String rightLastText = new String(rightHeader, StandardCharsets.ISO_8859_1);

                        // ISO-8859-1 gives each byte its own char, so the strings are equal only
                        // when the sampled bytes are.
                        if(leftHeaderText.equals(rightHeaderText) && leftMiddleText.equals(rightMiddleText) && leftLastText.equals(rightLastText)) {
                            return true;
                        }
                    } catch (IOException e) {
                        LogUtil.log(Log.getStackTraceString(e));
                    } finally {
                        leftStream.close();
                        rightStream.close();
                    }
                }
            } catch (FileNotFoundException e) {
                LogUtil.log(Log.getStackTraceString(e));
            }
        } // leftFile.length() > 3000
        return false;
    } //filesMatch

    /**
     * Files one file into its extension's bucket and reports it to the listener; once cancelled,
     * it returns without effect.
     */
    private void addToBucket(File path) {
        if (cancelled) {
            return;
        }
        ArrayList bucket;
        String filename = path.getName();
        // Anything below 262144 bytes is ignored, whatever its extension.
        if (path.length() < 256 * 1024) { //Minimum 256KB file
            return;
        }
        // Suffix tests are case-sensitive, so IMG.JPG is skipped. Each bucket is fetched by the
        // extension's resource string, the same key scanWithListener registered it under.
        if (filename.endsWith(".jpeg")) {
            bucket = (ArrayList) extensionBuckets.get(getResourceString(Messages.jpeg));
        } else if (filename.endsWith(".jpg")) {
            bucket = (ArrayList) extensionBuckets.get(getResourceString(Messages.jpg));
        } else if (filename.endsWith(".png")) {
            bucket = (ArrayList) extensionBuckets.get(getResourceString(Messages.png));
        } else if (filename.endsWith(".bmp")) {
            bucket = (ArrayList) extensionBuckets.get(getResourceString(Messages.bmp));
        } else if (filename.endsWith(".gif")) {
            bucket = (ArrayList) extensionBuckets.get(getResourceString(Messages.gif));
        } else {
            return;
        }
        // bucket is null when no list is stored under that key; the file is then neither reported
        // nor kept.
        if (bucket != null) {
            listener.onPathFound(path.getPath());
            bucket.add(path);
        }
    } //addToBucket

    // Groups files by length and drops lengths that only one file has
    @SuppressWarnings("unchecked")
    private HashMap groupBySize(String key, ArrayList fileList) {
        // Example: lengths 300000, 300000 and 410000 give {300000: [a, b], 410000: [c]} before
        // pruning.
        HashMap result = new HashMap();
        for (Object file : fileList) {
            Long fileLength = ((File) file).length();
            if (result.containsKey(fileLength)) {
                ((ArrayList) result.get(fileLength)).add(file);
            } else {
                ArrayList groupedFiles = new ArrayList();
                groupedFiles.add(file);
                result.put(fileLength, groupedFiles);
            }
        }

        // Keys are copied first so that entries can be removed without altering the set being
        // iterated. In the example above only the 300000 entry survives.
        ArrayList<Long> lengthList = new ArrayList(result.keySet());
        for (int i = 0; i < lengthList.size(); i++) {
            try {
                if (((ArrayList) result.get(lengthList.get(i))).size() == 1) {
                    result.remove(lengthList.get(i));
                }
            } catch (Exception e) {
                LogUtil.log(Log.getStackTraceString(e));
            }
        }
        return result;
    } //groupBySize

        /**
         * Returns group numbers (0, 1, 2, ...) mapped to ArrayLists of files with identical
         * content. A null list gives an empty map, and cancelling partway gives null.
         */
        @SuppressWarnings("unchecked")
    private HashMap findDuplicates(String key, ArrayList fileList) {
        HashMap result = new HashMap();

        if (fileList == null) {
            return result;
        }

        // Only same-length files can match, so comparisons stay within each length group.
        HashMap sizeMap = groupBySize(key, fileList);
        ArrayList<Long> lengths = new ArrayList<Long>(sizeMap.keySet());
        for (int lengthIndex = 0; lengthIndex < lengths.size(); lengthIndex++) {
            if(cancelled) {
                return null;
            }
            ArrayList localList = (ArrayList) sizeMap.get(lengths.get(lengthIndex));
            int dupsCount = localList.size();
            // Every ordered pair is tried, so a matching pair is seen as (a, b) and as (b, a), and
            // adding only left each time still puts both files into the group. Example with
            // identical A and B: (A, B) starts group 0 holding A, then (B, A) finds A there and
            // adds B.
            for (int index = 0; index < dupsCount; index++) {
                if(cancelled) {
                    return null;
                }
                for (int nextIndex = 0; nextIndex < dupsCount; nextIndex++) {
                    if(cancelled) {
                        return null;
                    }
                    try {
                        if (index != nextIndex && index < dupsCount && nextIndex < dupsCount) {
                            if (filesMatch((File) localList.get(index), (File) localList.get(nextIndex))) {
                                File left = (File) localList.get(index);
                                File right = (File) localList.get(nextIndex);
                                // Each group holds one content, so two unrelated matching pairs
                                // of the same length stay apart: left joins the group that holds
                                // it or right, or starts one under the next group number.
                                ArrayList tmpFiles = null;
                                // If several groups contain left or right, the last one iterated
                                // is used.
                                for (Object group : result.values()) {
                                    if (((ArrayList) group).contains(left) || ((ArrayList) group).contains(right)) {
                                        tmpFiles = (ArrayList) group;
                                    }
                                }
                                if (tmpFiles != null) {
                                    if (!tmpFiles.contains(left)) {
                                        tmpFiles.add(left);
                                    }
                                } else {
                                    ArrayList newList = new ArrayList();
                                    newList.add(left);
                                    // The current size is the next unused number, because groups
                                    // are never removed here.
                                    result.put((long) result.size(), newList);
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.log(Log.getStackTraceString(e));
                    }
                }
            }
        }
        return result;
    } //findDuplicates

    /**
     * Depth-first recursive walk: directories recurse and everything else goes to addToBucket. A
     * null root, or a directory whose listFiles returns null or nothing, is skipped.
     */
    private void scanDirectory(File root) {
        if (cancelled) {
            return;
        }

        if (root != null) {
            if (root.isDirectory()) {
                File[] files = root.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file != null) {
                            if (file.isDirectory()) {
                                scanDirectory(file);
                            } else {
                                addToBucket(file);
                            }
                        }
                    }
                }
            } else if (root.isFile()) {
                addToBucket(root);
            }
        }
    } //scanDirectory

    /**
     * Looks up the bucket under the literal extension name. A missing bucket, a null
     * extensionBuckets before any scanWithListener, or any exception yields null.
     */
    private HashMap findDuplicatesByExt(String type) {
        try {
            if (extensionBuckets.get(type) != null) {
                return findDuplicates(type, (ArrayList) extensionBuckets.get(type));
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    } //findDuplicatesByExt

    /**
     * Collects removable storage roots as path strings; an empty array means none were found.
     */
    private String[] getStorageRoots()
    {
        List<String> storageRoots = new ArrayList<>();

        File[] paths = AppPhoto.getInstance().getExternalFilesDirs(null);
        if (paths != null && paths.length > 0) {
            for(File path : paths){
                if (path != null) {
                    // The root is the part of the path before "/Android"; for example,
                    // /storage/card/Android/data/pkg/files gives /storage/card.
                    String[] part = path.getPath().split("/Android");
                    if (part != null && part.length > 0) {
                        String storagePath = part[0];
                        // Only volumes that the platform reports as removable are kept.
                        if (Environment.isExternalStorageRemovable(path)) {
                            storageRoots.add(storagePath);
                        }
                    }
                }
            }
        }

        // Fallback when no removable volume was found: the shell lists mounts, and only lines that
        // mention /dev/block/vold are kept.
        if(storageRoots.isEmpty()) {
            Process process;
            InputStream stdout = null;

            String output = "";
            try {
                process = new ProcessBuilder()
                    .command("sh", "-c", "mount | grep /dev/block/vold")
                    .redirectErrorStream(true)
                    .start();
                // The process is waited for before its output is read. The output is then appended
                // in chunks of up to 1024 bytes, decoded with the default charset.
                process.waitFor();
                stdout = process.getInputStream();
                byte[] buffer = new byte[1024];
                int read;
                while ((read = stdout.read(buffer)) != -1) {
                    output+= new String(buffer, 0, read);
                }
                stdout.close();
            } catch (Exception e) {
                if (stdout != null) {
                    try {
                        stdout.close();
                    } catch (IOException e2) {
                        LogUtil.log(Log.getStackTraceString(e2));
                    }
                }
                LogUtil.log(Log.getStackTraceString(e));
            }

            if(!output.trim().isEmpty()) {
                String devicePoints[] = output.split("\n");
                if(devicePoints != null && devicePoints.length > 0) {
                    for(String voldPoint: devicePoints) {
                        String[] parts = voldPoint.split(" ");
                        // The third space-separated field of each line is taken as the mount
                        // point.
                        storageRoots.add(parts[2]);
                    }
                }
            }
        }

        String[] result = new String[storageRoots.size()];
        for(int i=0; i<storageRoots.size(); i++)
            result[i] = storageRoots.get(i);

        return result;
    } //getStorageRoots

    /**
     * Returns the single shared scanner; its buckets, results and cancel flag are shared by all
     * callers.
     */
    public static DuplicateScanner getInstance() {
        return ScannerHolder.instance;
    } //getInstance

    private DuplicateScanner() {

    } //DuplicateScanner

    /**
     * Resolves a string resource through the application instance; these strings serve as the
     * bucket keys.
     */
    private String getResourceString(int idRes) {
        return AppPhoto.getInstance().getString(idRes);
    }

    // Each group starts with its number; the first camera file (or the first file) stays unselected
    private ArrayList buildResultItems(HashMap groups) {
        ArrayList resultItems = new ArrayList();
        if (groups != null && groups.size() > 0) {
            // Header numbers restart at 1 for each map; collectItems renumbers them across all
            // maps.
            int index = 1;
            ArrayList<Long> groupNumbers = new ArrayList<>(groups.keySet());
            for (Long groupNumber : groupNumbers) {
                ArrayList group = (ArrayList) groups.get(groupNumber);
                if (group != null && group.size() > 0) {
                    resultItems.add(Integer.valueOf(index));
                    // Without a camera path, the first file stays the unselected one, and
                    // PhotoItem starts selected, so every other file remains selected. Example:
                    // [Download/a.jpg, DCIM/b.jpg] gives header 1, a selected, b unselected.
                    int selected = 0;
                    for (int i = 0; i < group.size(); i++) {
                        if (isCameraPath(((File) group.get(i)).getPath())) {
                            selected = i;
                            break;
                        }
                    }
                    for (int i = 0; i < group.size(); i++) {
                        PhotoItem photoItem = new PhotoItem();
                        resultItems.add(photoItem);
                        photoItem.setFile((File) group.get(i));
                        if(i == selected) {
                            photoItem.setSelected(false);
                        }
                    }
                    index++;
                }
            }
        }
        return resultItems;
    } //buildResultItems

    /**
     * Walks primary external storage, then the top-level entries of each existing root; any
     * exception ends the walk and is only logged.
     */
    private void scanStorage() {
        try {
            scanDirectory(Environment.getExternalStorageDirectory());
            String[] roots = getStorageRoots();
            if (roots != null && roots.length > 0) {
                for (String r : roots) {
                    File root = new File(r);
                    if (root.exists()) {
                        File[] localFiles = root.listFiles();
                        if (localFiles != null && localFiles.length > 0) {
                            for (File file : localFiles) {
                                if (file != null) {
                                    scanDirectory(file);
                                }
                            }
                        } else if (root.isFile()) {
                            scanDirectory(root);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.log(Log.getStackTraceString(e));
        }
    } //scanStorage

    /**
     * Runs ScanTask against a fresh MediaCache and blocks the calling thread until it finishes.
     * The buckets must already have been filled by scanWithListener, otherwise every map comes out
     * null.
     */
    public void startScan() {
        results = new MediaCache();
        BlockingQueue threadQueue = new LinkedBlockingQueue<Runnable>();
        // The task goes straight into the queue rather than through execute, so at this point no
        // worker exists to run it.
        threadQueue.add(new ScanTask(results));
        executor = new ThreadPoolExecutor(8, 8, 2, TimeUnit.SECONDS, threadQueue);
        // Starting the core threads is what makes a worker take the queued task; shutdown then
        // lets that task finish and the pool terminate.
        executor.prestartAllCoreThreads();
        executor.shutdown();
        // Spins until the pool has terminated, so getResults and collectItems see the finished
        // maps once this method returns.
        while (!executor.isTerminated()) {
        }
    } //startScan

    public MediaCache getResults() {
        return results;
    }

    /**
     * Concatenates the items for the jpg, jpeg, png, bmp and gif maps in that order.
     */
    public ArrayList collectItems() {
        ArrayList items = new ArrayList();
        ArrayList resultItems = new ArrayList();
        if (results != null) {
            resultItems = buildResultItems(results.getJpgMap());
            if (resultItems.size() > 0) {
                items.addAll(resultItems);
            }
            resultItems = buildResultItems(results.getJpegMap());
            if (resultItems.size() > 0) {
                items.addAll(resultItems);
            }
            resultItems = buildResultItems(results.getPngMap());
            if (resultItems.size() > 0) {
                items.addAll(resultItems);
            }
            resultItems = buildResultItems(results.getBmpMap());
            if (resultItems.size() > 0) {
                items.addAll(resultItems);
            }
            resultItems = buildResultItems(results.getGifMap());
            if (resultItems.size() > 0) {
                items.addAll(resultItems);
            }
        }

        // Renumbers the Integer headers 1..n across the whole list. Example: two jpg groups and
        // one png group carry headers 1, 2, 1 before this pass and 1, 2, 3 after it.
        int index = 1;
        for(int idx=0; idx<items.size(); idx++) {
            if(items.get(idx) instanceof Integer) {
                items.set(idx, index);
                index++;
            }
        }
        return items;
    } //collectItems

    /**
     * Walk phase: clears the cancel flag, installs fresh empty buckets and walks storage on the
     * calling thread, reporting completion only when not cancelled. It must run before startScan.
     */
    public void scanWithListener(ScanListener listener) {
        cancelled = false;
        this.listener = listener;

        extensionBuckets = new HashMap();
        extensionBuckets.put(getResourceString(Messages.jpg), new ArrayList<File>());
        extensionBuckets.put(getResourceString(Messages.jpeg), new ArrayList<File>());
        extensionBuckets.put(getResourceString(Messages.png), new ArrayList<File>());
        extensionBuckets.put(getResourceString(Messages.bmp), new ArrayList<File>());
        extensionBuckets.put(getResourceString(Messages.gif), new ArrayList<File>());

        scanStorage();

        if(!cancelled)
            listener.onScanFinished();
    }

    /**
     * Setting true makes the walk and the comparisons return early; the next scanWithListener
     * clears it again.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
