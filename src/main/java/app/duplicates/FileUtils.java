/*
 * Static helpers behind the duplicate-photo screens: human-readable sizes, byte-by-byte file and
 * stream comparison, and deleting, trashing or sharing files. removeFromCache finds a file's
 * duplicate group in the scanner's MediaCache through getCacheMap and getCacheGroup. It deletes
 * matching entries either directly or, when isOnSdCard finds a storage root, through the document
 * tree from getDocumentFile, and then removes them from the group. trashFiles resolves files to
 * MediaStore rows with getMediaUri and asks the user through a trash request. findStorageRoot and
 * getStorageRoots decide SD card paths for both deletion and document lookup, and skipFully reuses
 * one static buffer across calls.
 */
package app.duplicates;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.privelio.remover.AppPhoto;
import com.privelio.remover.Messages;
import com.privelio.remover.aaphoto.views.BaseActivity;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class FileUtils {
   /**
    * Scratch space for skipFully, created at 2048 bytes on first use and shared by every later
    * call; its contents are only written, never read.
    */
   private static byte[] skipBuffer;
   /**
    * These three values are read from the environment once, in the static block at the end of the
    * class, and replaceEmulatedPath rewrites paths only when all three are non-empty.
    */
   private static final String emulatedStorageSource;
   private static final String emulatedStorageTarget;
   private static final String externalStorage;

   /**
    * Scales by powers of 1024 and picks the largest unit below the next step, with at most two
    * fraction digits in the default locale's format. For example, 500 gives "500 Byte(s)", 1536
    * gives "1.5 KB" and 1048576 gives "1 MB". Sizes of 1024 TB or more stay in TB, and negative
    * sizes fall into the bytes branch.
    */
   public static String formatSize(long size) {
      DecimalFormat format = new DecimalFormat();
      format.setMaximumFractionDigits(2);
      double value = size;
      if (value < 1024.0) {
         try {
            return format.format(size) + " Byte(s)";
         } catch (Exception e) {
            return size + " Byte(s)";
         }
      } else if (value < 1048576.0) {
         return format.format(value / 1024.0) + " KB";
      } else if (value < 1073741824.0) {
         return format.format(value / 1048576.0) + " MB";
      } else if (value < 1.099511627776E12) {
         return format.format(value / 1073741824.0) + " GB";
      } else {
         return format.format(value / 1.099511627776E12) + " TB";
      }
   }

   /**
    * Close errors are swallowed and null is ignored, so a finally block can close several streams
    * without the first failure skipping the rest.
    */
   public static void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (IOException e) {
         }
      }
   }

   /**
    * Tries the cheapest test first. It checks existence first: two missing files count as equal
    * and one missing file as different. Then come length, then whether both names resolve to the
    * same canonical file, and only then a full byte comparison through streamsEqual. A directory
    * on either side raises IOException instead of giving an answer.
    */
   public static boolean contentEquals(File first, File second) throws IOException {
      boolean exists = first.exists();
      if (exists != second.exists()) {
         return false;
      } else if (!exists) {
         return true;
      } else if (!first.isDirectory() && !second.isDirectory()) {
         if (first.length() != second.length()) {
            return false;
         } else if (first.getCanonicalFile().equals(second.getCanonicalFile())) {
            return true;
         } else {
            FileInputStream firstInput = null;
            FileInputStream secondInput = null;
            try {
               firstInput = new FileInputStream(first);
               secondInput = new FileInputStream(second);
               return streamsEqual(firstInput, secondInput);
            } finally {
               // Both streams are closed here even when opening the second one threw, since
               // closeQuietly skips the null left in its variable.
               closeQuietly(firstInput);
               closeQuietly(secondInput);
            }
         }
      } else {
         throw new IOException("Can't compare directories, only files");
      }
   }

   /**
    * Loops because a single read may return fewer bytes than asked. Each chunk lands at offset
    * plus the bytes already read. The returned count falls short of length only at end of stream:
    * asking for 10 bytes from a stream holding 6 returns 6, and a length of zero returns 0 without
    * reading.
    */
   public static int readFully(InputStream input, byte[] buffer, int offset, int length) throws IOException {
      if (length >= 0) {
         int remaining = length;

         while (remaining > 0) {
            int read = input.read(buffer, length - remaining + offset, remaining);
            if (-1 == read) {
               break;
            }

            remaining -= read;
         }

         return length - remaining;
      } else {
         throw new IllegalArgumentException("Length must not be negative: " + length);
      }
   }

   // Deletes the file and drops every cached duplicate entry that has the same path.
   public static void removeFromCache(Context context, File file) {
      try {
         // A file whose extension has no non-empty map, or that is in no group, is neither deleted
         // nor changed in the cache.
         HashMap cacheMap = getCacheMap(file);
         if (cacheMap != null) {
            ArrayList files = getCacheGroup(cacheMap, file);
            if (files != null && files.size() > 0) {
               int index = 0;

               while (index < files.size()) {
                  if (((File)files.get(index)).getPath().equals(file.getPath())) {
                     File cached = (File)files.get(index);
                     // Entries under a detected SD card root are deleted through the stored
                     // document tree, other entries through File. A failure in either path is only
                     // logged, and the entry is still removed from the group.
                     if (!isOnSdCard(cached, AppPhoto.getInstance())) {
                        try {
                           cached.delete();
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                     } else {
                        try {
                           getDocumentFile(cached, false, context).delete();
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                     }

                     // The index is not advanced after a removal, because the next entry has
                     // shifted into this slot.
                     if (index < files.size()) {
                        files.remove(index);
                     }
                  } else {
                     ++index;
                  }
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Deletes the image row whose _data column equals the path, or the video row when no image
    * matches. It then broadcasts a media scan of the path so the scanner looks at that file again.
    * A path with no row in either collection only triggers the broadcast.
    */
   public static void removeFromMediaStore(Context context, String path) {
      ContentResolver resolver = context.getContentResolver();
      Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      Cursor cursor = MediaStore.Images.Media.query(resolver, contentUri, new String[]{"_id"}, "_data=?", new String[]{path}, null);
      if (cursor.moveToFirst()) {
         Uri itemUri = ContentUris.withAppendedId(contentUri, cursor.getLong(0));
         context.getContentResolver().delete(itemUri, null, null);
      } else {
         cursor.close();
         Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
         cursor = MediaStore.Images.Media.query(resolver, videoUri, new String[]{"_id"}, "_data=?", new String[]{path}, null);
         if (cursor.moveToFirst()) {
            Uri itemUri = ContentUris.withAppendedId(videoUri, cursor.getLong(0));
            context.getContentResolver().delete(itemUri, null, null);
         }
      }
      cursor.close();

      Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      intent.setData(Uri.fromFile(new File(path)));
      context.sendBroadcast(intent);
   }

   /**
    * The URI comes from getShareUri, with read access granted. Any failure shows the share-failed
    * toast.
    */
   public static void shareFile(Context context, File file) {
      try {
         Intent intent = new Intent(Intent.ACTION_SEND);
         Uri uri = getShareUri(file);
         intent.putExtra(Intent.EXTRA_STREAM, uri);
         context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
         intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
         intent.setType(getMimeType(file));
         context.startActivity(Intent.createChooser(intent, "Share"));
      } catch (Exception e) {
         e.printStackTrace();
         ToastUtil.showToast(Messages.shareFailed);
      }
   }

   /**
    * Skips by reading and discarding rather than calling InputStream.skip, and returns how many
    * bytes were consumed; that is less than count only at end of stream. Reads go in chunks of at
    * most 2048 bytes, so skipping 5000 takes reads of 2048, 2048 and 904 when the stream delivers
    * full chunks.
    */
   public static long skipFully(InputStream input, long count) throws IOException {
      if (count < 0L) {
         throw new IllegalArgumentException("Skip count must be non-negative, actual: " + count);
      } else {
         if (skipBuffer == null) {
            skipBuffer = new byte[2048];
         }

         long remaining = count;

         while (remaining > 0L) {
            long read = input.read(skipBuffer, 0, (int)Math.min(remaining, 2048L));
            if (read < 0L) {
               break;
            }

            remaining -= read;
         }

         return count - remaining;
      }
   }

   /**
    * Compares one byte at a time, wrapping each stream in a buffer unless it already is one, so
    * single-byte reads don't each reach the underlying source. When the first stream ends, the
    * result is true only if the second ends at the same point. A differing byte, or either stream
    * being longer, gives false.
    */
   public static boolean streamsEqual(InputStream first, InputStream second) throws IOException {
      InputStream firstInput = first;
      if (!(first instanceof BufferedInputStream)) {
         firstInput = new BufferedInputStream(first);
      }

      InputStream secondInput = second;
      if (!(second instanceof BufferedInputStream)) {
         secondInput = new BufferedInputStream(second);
      }

      while (true) {
         int value = firstInput.read();
         if (-1 == value) {
            return secondInput.read() == -1;
         }

         if (value != secondInput.read()) {
            break;
         }
      }

      return false;
   }

   /**
    * Puts the single file in a list so it follows the same trash-request path as a batch.
    */
   public static void trashFile(File file, BaseActivity activity) {
      ArrayList files = new ArrayList();
      files.add(file);
      trashFiles(files, activity);
   }

   /**
    * Runs on the thread pool between showProgress and dismissProgress. Files with no media row are
    * skipped. The user is asked through a trash request whose result carries request code 101.
    */
   public static void trashFiles(final ArrayList files, final BaseActivity activity) {
      (new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
               ArrayList<Uri> uris = new ArrayList<>();
               String[] projection = new String[]{"_id", "mime_type"};

               for (File file : (ArrayList<File>)files) {
                  try {
                     // getMediaUri inserts a row when none exists, so a file not yet indexed can
                     // still get one. Any failure in the lookup or query is logged and the file is
                     // left out of the request.
                     Uri uri = FileUtils.getMediaUri(file, activity);
                     Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
                     cursor.moveToFirst();
                     if (cursor.getCount() > 0) {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        // The Files, Images and Video collections share ids, and the row's type
                        // picks the collection that holds it.
                        Uri collectionUri = String.valueOf(cursor.getString(cursor.getColumnIndex("mime_type"))).startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        uris.add(ContentUris.withAppendedId(collectionUri, id));
                     }

                     cursor.close();
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }

               try {
                  // createTrashRequest needs API 30 or newer. Failures are only logged, and
                  // dismissProgress still runs.
                  PendingIntent request = MediaStore.createTrashRequest(activity.getContentResolver(), uris, true);
                  activity.startIntentSenderForResult(request.getIntentSender(), 101, null, 0, 0, 0);
               } catch (Exception e) {
                  e.printStackTrace();
               }

               return null;
            }

            @Override
            protected void onPostExecute(Void result) {
               super.onPostExecute(result);
               // Runs on the main thread after doInBackground returns, so the progress indicator
               // is hidden whether or not the trash request was started.
               activity.dismissProgress();
            }

            @Override
            protected void onPreExecute() {
               super.onPreExecute();
               activity.showProgress();
            }
         }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
   }

   /**
    * Tries the external volume first and the internal one only when the external files collection
    * has no row for the path. The path is first passed through replaceEmulatedPath, so a path
    * under the emulated source directory is looked up under the target directory.
    */
   public static Uri findMediaUri(Context context, File file) {
      String path = replaceEmulatedPath(file.getAbsolutePath());
      Uri uri = queryMediaUri(context, path, "external");
      if (uri != null) {
         return uri;
      } else {
         return queryMediaUri(context, path, "internal");
      }
   }

   // Looks the path up in the files collection of the given volume.
   private static Uri queryMediaUri(Context context, String path, String volume) {
      // A query failure is logged and reported as null like a missing row, and the finally block
      // closes the cursor on every path.
      Cursor cursor = null;
      try {
         Uri filesUri = MediaStore.Files.getContentUri(volume);
         String[] projection = new String[]{"_id"};
         cursor = context.getContentResolver().query(filesUri, projection, "_data = ?", new String[]{path}, null);
         if (cursor == null || !cursor.moveToNext()) {
            return null;
         }

         return Uri.withAppendedPath(filesUri, String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id"))));
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
   }

   /**
    * Chooses the scanner's result map by the file's extension, matched case-sensitively, so
    * "IMG.JPG" gets null just as a ".webp" file does. A map that is null or empty also gives null,
    * which removeFromCache treats as nothing cached for that type.
    */
   public static HashMap getCacheMap(File file) {
      String name = file.getName();
      MediaCache cache = DuplicateScanner.getInstance().getResults();
      if (name.endsWith(".jpg")) {
         if (cache.getJpgMap() != null && cache.getJpgMap().keySet().size() > 0) {
            return cache.getJpgMap();
         }

         return null;
      } else if (name.endsWith(".jpeg")) {
         if (cache.getJpegMap() != null && cache.getJpegMap().keySet().size() > 0) {
            return cache.getJpegMap();
         }

         return null;
      } else if (name.endsWith(".png")) {
         if (cache.getPngMap() != null && cache.getPngMap().keySet().size() > 0) {
            return cache.getPngMap();
         }

         return null;
      } else if (name.endsWith(".bmp")) {
         if (cache.getBmpMap() != null && cache.getBmpMap().keySet().size() > 0) {
            return cache.getBmpMap();
         }

         return null;
      } else {
         if (name.endsWith(".gif") && cache.getGifMap() != null && cache.getGifMap().keySet().size() > 0) {
            return cache.getGifMap();
         }

         return null;
      }
   }

   /**
    * The group of the map that holds the path, or null. Groups are numbered, not keyed by length,
    * since one length can have several.
    */
   public static ArrayList getCacheGroup(HashMap cacheMap, File file) {
      // Matching relies on File.equals, which compares path strings, so the same file named by a
      // different but equivalent path is not found. When several groups contain the file, the
      // first in the map's iteration order is returned.
      for (Object group : cacheMap.values()) {
         if (((ArrayList)group).contains(file)) {
            return (ArrayList)group;
         }
      }
      return null;
   }

   // Walks the granted SD card tree down to the file, creating missing folders and, unless onlyFolders is set, the file itself.
   public static DocumentFile getDocumentFile(File file, boolean onlyFolders, Context context) {
      String sdCardUri = PrefsStore.getInstance().getString("sdCardUri", "");
      // A file outside every detected SD card root gets null before the saved tree is consulted.
      String root = findStorageRoot(file, context);
      if (root == null) {
         return null;
      } else {
         String relativePath;
         boolean isRoot;
         try {
            String canonicalPath = file.getCanonicalPath();
            if (!root.equals(canonicalPath)) {
               // The root and its separator are cut off. With root "/storage/X" and file
               // "/storage/X/DCIM/a.jpg", the relative path is "DCIM/a.jpg", which splits into the
               // parts "DCIM" and "a.jpg".
               relativePath = canonicalPath.substring(root.length() + 1);
               isRoot = false;
            } else {
               relativePath = null;
               isRoot = true;
            }
         } catch (IOException e) {
            return null;
         } catch (Exception e) {
            // Any failure other than IOException in the path step falls back to returning the
            // tree's top document.
            relativePath = null;
            isRoot = true;
         }

         Uri treeUri;
         // An empty saved value means no tree has been granted, and the method returns null.
         if (sdCardUri != null && !sdCardUri.equals("")) {
            treeUri = Uri.parse(sdCardUri);
         } else {
            treeUri = null;
         }

         if (treeUri == null) {
            return null;
         } else {
            // Parts are resolved from the top of the granted tree, treating it as the detected
            // root directory.
            DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
            if (isRoot) {
               return document;
            } else {
               String[] parts = relativePath.split("\\/");

               for (int i = 0; i < parts.length; ++i) {
                  DocumentFile child = document.findFile(parts[i]);
                  if (child == null) {
                     // A missing last part becomes a file unless onlyFolders is set, in which case
                     // it is also created as a directory. Every missing earlier part becomes a
                     // directory.
                     if (i >= parts.length - 1 && !onlyFolders) {
                        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        String childName;
                        if (mimeType != null && !TextUtils.isEmpty(mimeType)) {
                           childName = parts[i];
                        } else {
                           // When the extension maps to no known MIME type, "image" is passed as
                           // the type; the name is the same in either branch.
                           mimeType = "image";
                           childName = parts[i];
                        }

                        document = document.createFile(mimeType, childName);
                     } else {
                        document = document.createDirectory(parts[i]);
                     }
                  } else {
                     document = child;
                  }
               }

               return document;
            }
         }
      }
   }

   /**
    * Returns the first root that is a string prefix of the file's canonical path, or null when
    * none matches or the path can't be resolved. Both isOnSdCard and getDocumentFile rest on this
    * answer.
    */
   private static String findStorageRoot(File file, Context context) {
      String[] roots = getStorageRoots(context);

      for (int i = 0; i < roots.length; ++i) {
         try {
            if (file.getCanonicalPath().startsWith(roots[i])) {
               return roots[i];
            }
         } catch (IOException e) {
            return null;
         }
      }

      return null;
   }

   /**
    * Derives each secondary volume's root from its app-specific directory. Every external files
    * directory except the primary one is cut just before "/Android/data" and made canonical when
    * possible. When no secondary volume is found, the fixed "/storage/sdcard1" path is the only
    * candidate.
    */
   private static String[] getStorageRoots(Context context) {
      List<String> roots = new ArrayList<>();
      for (File dir : context.getExternalFilesDirs("external")) {
         if (dir != null && !dir.equals(context.getExternalFilesDir("external"))) {
            int index = dir.getAbsolutePath().lastIndexOf("/Android/data");
            if (index >= 0) {
               String path = dir.getAbsolutePath().substring(0, index);
               try {
                  path = new File(path).getCanonicalPath();
               } catch (IOException e) {
                  // keeps the non-canonical path
               }

               roots.add(path);
            }
         }
      }

      if (roots.isEmpty()) {
         roots.add("/storage/sdcard1");
      }

      return roots.toArray(new String[0]);
   }

   public static String getMimeType(File file) {
      String name = file.getName();
      int index = name.lastIndexOf(".");
      String mimeType = "*/*";
      if (index < 0) {
         return "*/*";
      } else {
         String extension = name.substring(index + 1).toLowerCase();
         if (TextUtils.isEmpty(extension)) {
            return "*/*";
         } else {
            int i = 0;

            while (true) {
               String[][] table = MimeTypes.table;
               if (i >= table.length) {
                  return mimeType;
               }

               if (extension.equals(table[i][0])) {
                  mimeType = table[i][1];
               }

               ++i;
            }
         }
      }
   }

   public static Uri getShareUri(File file) {
      // From API 24 the file is handed out as a content URI from the app's FileProvider, because
      // passing file URIs to other apps is refused there. Older versions use the plain file URI.
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(AppPhoto.getInstance(), "com.privelio.duplicatephotoremover.similarphoto.fileProvider", file) : Uri.fromFile(file);
   }

   /**
    * Finds the newest row, by date_added descending, in the external files collection whose _data
    * equals the absolute path. With no row it inserts one holding just that path and returns the
    * new URI. If inserting throws, it falls back to findMediaUri, which also tries the internal
    * volume, and returns null when that fails too.
    */
   public static Uri getMediaUri(File file, Context context) {
      ContentResolver resolver = context.getContentResolver();
      Cursor cursor = resolver.query(MediaStore.Files.getContentUri("external"), new String[]{"_id"}, "_data = ?", new String[]{file.getAbsolutePath()}, "date_added desc");
      cursor.moveToFirst();
      if (cursor.isAfterLast()) {
         try {
            cursor.close();
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            return resolver.insert(MediaStore.Files.getContentUri("external"), values);
         } catch (Exception e) {
            e.printStackTrace();

            try {
               return findMediaUri(context, file);
            } catch (Exception e1) {
               e1.printStackTrace();
               return null;
            }
         }
      } else {
         int id = cursor.getInt(cursor.getColumnIndex("_id"));
         Uri uri = MediaStore.Files.getContentUri("external").buildUpon().appendPath(Integer.toString(id)).build();
         cursor.close();
         return uri;
      }
   }

   /**
    * True for any file under a root from getStorageRoots, including the fixed fallback root used
    * when no secondary volume is detected.
    */
   public static boolean isOnSdCard(File file, Context context) {
      return findStorageRoot(file, context) != null;
   }

   /**
    * Rewrites every occurrence of the source prefix as the target, but only when all three
    * environment values are set and the path starts with the source. Otherwise the path passes
    * through unchanged.
    */
   public static String replaceEmulatedPath(String path) {
      if (!TextUtils.isEmpty(emulatedStorageSource) && !TextUtils.isEmpty(emulatedStorageTarget) && !TextUtils.isEmpty(externalStorage) && path.startsWith(emulatedStorageSource)) {
         path = path.replace(emulatedStorageSource, emulatedStorageTarget);
      }

      return path;
   }

   /**
    * Sends the market details link only to the store app package. If no activity can handle the
    * intent, a toast reports the store as unavailable instead of startActivity failing.
    */
   public static void rateApp(Context context) {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setPackage("com.android.vending");
      intent.setData(Uri.parse("market://details?id=YOUR_APP_ID"));
      if (intent.resolveActivity(context.getPackageManager()) != null) {
         context.startActivity(intent);
      } else {
         ToastUtil.showToast(Messages.storeUnavailable);
      }

   }

   static {
      emulatedStorageSource = System.getenv("EMULATED_STORAGE_SOURCE");
      emulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");
      externalStorage = System.getenv("EXTERNAL_STORAGE");
   }
}
