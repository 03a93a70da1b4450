/*
 * Stand-in for the phone's media index (Android's MediaProvider, authority "media"), which does
 * not run under Robolectric. The host registers it; the app's manifest does not name it. Rows live
 * in memory, one list for the files, images and video collections as on a phone.
 */
package media;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaIndexProvider extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "mime_type", "_size", "media_type", "datetaken", "date_added", "is_trashed"};

    private final List<ContentValues> rows = new ArrayList<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The rows a URI and selection name: the collection's media type, an id as last segment, and
     * "_data = ?". Trashed rows are left out, as on a phone.
     */
    private List<ContentValues> select(Uri uri, String selection, String[] selectionArgs) {
        if (selection != null && !selection.replace(" ", "").equals("_data=?")) {
            throw new IllegalArgumentException("Unsupported selection: " + selection);
        }
        int mediaType = mediaTypeOf(uri);
        String last = uri.getLastPathSegment();
        List<ContentValues> result = new ArrayList<>();
        for (ContentValues row : rows) {
            if ((mediaType >= 0 && row.getAsInteger("media_type") != mediaType)
                    || (TextUtils.isDigitsOnly(last) && row.getAsLong("_id") != Long.parseLong(last))
                    || (selection != null && !selectionArgs[0].equals(row.getAsString("_data")))
                    || row.getAsInteger("is_trashed") == 1) {
                continue;
            }
            result.add(row);
        }
        return result;
    }

    /**
     * 1 for images, 3 for video, -1 for the files collection, which holds every type.
     */
    private static int mediaTypeOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.contains("images") ? 1 : segments.contains("video") ? 3 : -1;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> result = select(uri, selection, selectionArgs);
        if (sortOrder != null) {
            final String column = sortOrder.trim().split(" ")[0];
            Comparator<ContentValues> order = new Comparator<ContentValues>() {
                @Override
                public int compare(ContentValues a, ContentValues b) {
                    return Long.compare(a.getAsLong(column), b.getAsLong(column));
                }
            };
            Collections.sort(result, sortOrder.toLowerCase().endsWith("desc") ? Collections.reverseOrder(order) : order);
        }
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : result) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            for (String column : columns) {
                builder.add(row.get(column));
            }
        }
        return cursor;
    }

    /**
     * Indexes the file at "_data"; what the values leave out is read from the file.
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        File file = new File(values.getAsString("_data"));
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        int mediaType = mediaTypeOf(uri);
        if (mediaType < 0) {
            mediaType = mimeType == null ? 0 : mimeType.startsWith("image/") ? 1 : mimeType.startsWith("video/") ? 3 : 0;
        }
        ContentValues row = new ContentValues();
        row.put("_id", nextId++);
        row.put("_display_name", file.getName());
        row.put("mime_type", mimeType);
        row.put("_size", file.length());
        row.put("media_type", mediaType);
        row.put("datetaken", file.lastModified());
        row.put("date_added", System.currentTimeMillis() / 1000);
        row.put("is_trashed", 0);
        row.putAll(values);
        rows.add(row);
        return ContentUris.withAppendedId(uri, row.getAsLong("_id"));
    }

    /**
     * Removes the rows and their files, as deleting media does on a phone.
     */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> result = select(uri, selection, selectionArgs);
        for (ContentValues row : result) {
            new File(row.getAsString("_data")).delete();
            rows.remove(row);
        }
        return result.size();
    }

    /**
     * Sets the values on the rows. Setting is_trashed to 1 moves each file to
     * ".trashed-<time>-<name>" beside it, as the phone's trash does.
     */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> result = select(uri, selection, selectionArgs);
        for (ContentValues row : result) {
            Integer trashed = values.getAsInteger("is_trashed");
            if (trashed != null && trashed == 1) {
                File file = new File(row.getAsString("_data"));
                File trash = new File(file.getParentFile(), ".trashed-" + System.currentTimeMillis() / 1000 + "-" + file.getName());
                if (file.renameTo(trash)) {
                    row.put("_data", trash.getPath());
                }
            }
            row.putAll(values);
        }
        return result.size();
    }

    @Override
    public synchronized String getType(Uri uri) {
        List<ContentValues> result = select(uri, null, null);
        return TextUtils.isDigitsOnly(uri.getLastPathSegment()) && !result.isEmpty() ? result.get(0).getAsString("mime_type") : null;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<ContentValues> result = select(uri, null, null);
        if (!TextUtils.isDigitsOnly(uri.getLastPathSegment()) || result.isEmpty()) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(result.get(0).getAsString("_data")), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * MediaStore.createTrashRequest asks here for the PendingIntent that shows the user the
     * request. The intent carries the request's extras: "clip_data" with the URIs and
     * "content_values" with is_trashed; each request gets a new one. Applying it once the user
     * allows is the host's part.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"create_trash_request".equals(method)) {
            return super.call(method, arg, extras);
        }
        Intent intent = new Intent(method).putExtras(extras);
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT));
        return result;
    }
}
