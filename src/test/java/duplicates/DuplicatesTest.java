/*
 * End-to-end Robolectric tests of the duplicate and similar-photo flows. Each test writes files
 * under the emulated external storage (photo and index also insert them into the media index
 * through the content resolver), opens ScanA or ScanSimilarA, waits with Phone.runUntil until the
 * status text reads scan_completed, then follows the show-files button into FoundA. FoundA's rows
 * are read back from its adapter's private items field by reflection and are driven through their
 * view holders. Deletion is checked both through the trash request (answered with
 * Phone.allowTrash) and, with SDK_INT forced to 28, through the confirm dialog.
 */
package duplicates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.privelio.remover.R;
import com.privelio.remover.aaphoto.views.DetailA;
import com.privelio.remover.aaphoto.views.FoundA;
import com.privelio.remover.aaphoto.views.ScanA;
import com.privelio.remover.aaphoto.views.ScanSimilarA;
import com.privelio.remover.aaphoto.views.SuccessA;

import app.duplicates.FileUtils;
import app.duplicates.PhotoItem;

import image.dedupe.DuplicateFinder;

import host.Phone;

import media.MediaIndexProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * Native graphics mode makes the Bitmap drawing and JPEG compression produce real pixels, which
 * the similar-photo scan needs for its hashes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DuplicatesTest {
    /**
     * 307200 bytes, which FileUtils shows as "300 KB"; three such files add up to "900 KB".
     */
    private static final int BIG = 300 * 1024;

    private Application app;
    private MediaIndexProvider media;
    private File storage;

    @Before
    public void setUp() {
        // Phone.start runs before every test and returns the MediaIndexProvider; storage is the
        // root that write and photo place files under.
        app = RuntimeEnvironment.getApplication();
        media = Phone.start(app);
        storage = Environment.getExternalStorageDirectory();
    }

    /**
     * Writes the bytes only and does not add the file to the media index; callers that need it
     * indexed pass the result to index.
     */
    private File write(String path, byte[] data) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /**
     * Seeded, so equal seeds give equal bytes: the two 1000-byte files made with seed 3 are
     * identical.
     */
    private static byte[] random(int size, long seed) {
        byte[] data = new byte[size];
        new Random(seed).nextBytes(data);
        return data;
    }

    /**
     * setup() runs the activity through create, start and resume before it is returned.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A 640x480 photo, half black and half white (split down the middle or across), written as a
     * JPEG and indexed by the phone. A mark adds a small grey square; a dark cell blackens the
     * fifth of the eight columns in the top row, which hashes to bit 31.
     */
    private File photo(String path, boolean splitDown, boolean mark, boolean darkCell) throws IOException {
        // The default Paint colour is black, so the first rectangle blackens the left 320x480 half
        // when splitDown is set, or the top 640x240 half otherwise.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        canvas.drawRect(0, 0, splitDown ? 320 : 640, splitDown ? 480 : 240, paint);
        if (mark) {
            paint.setColor(Color.GRAY);
            // An 8x8 grey square at (500,400), small enough that the photo still counts as similar
            // to its unmarked twin.
            canvas.drawRect(500, 400, 508, 408, paint);
        }
        if (darkCell) {
            // The 80x60 rectangle matches one cell of an 8x8 grid over 640x480 (640/8 = 80, 480/8
            // = 60); a fresh Paint is used because paint may already be grey from the mark.
            canvas.drawRect(320, 0, 400, 60, new Paint());
        }
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90, so the pixels on disk differ slightly from the bitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return index(file, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Inserts the path as DATA with a MIME type: "video/mp4" for names ending in .mp4, and
     * "image/jpeg" otherwise, into the given collection.
     */
    private File index(File file, Uri collection) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, file.getName().endsWith(".mp4") ? "video/mp4" : "image/jpeg");
        app.getContentResolver().insert(collection, values);
        return file;
    }

    /**
     * The next screen the activity started, passing over other intents such as requests.
     */
    private static Intent next(Activity activity, Class<?> type) {
        // Each call takes the next recorded intent off the queue, so intents passed over here are
        // used up for later calls.
        for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null; intent = shadowOf(activity).getNextStartedActivity()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    /**
     * The main looper is idled before asking for the holder so that the RecyclerView has laid out
     * and bound the row at that adapter position.
     */
    private static RecyclerView.ViewHolder row(FoundA found, File file) {
        List<Object> rows = rows(found);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof PhotoItem && ((PhotoItem) rows.get(i)).getFile().equals(file)) {
                shadowOf(Looper.getMainLooper()).idle();
                return ((RecyclerView) found.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no row for " + file);
    }

    private static void tick(FoundA found, File file) {
        // The click toggles the checkbox, which through FileAdapter's listener flips the item's
        // selection and recounts the summary.
        row(found, file).itemView.findViewById(R.id.photoCheck).performClick();
    }

    private FoundA scanSimilarAndShowFiles() {
        // The "showMainInter" extra is set to true, matching how the screen is started.
        ScanSimilarA scan = open(ScanSimilarA.class, new Intent().putExtra("showMainInter", true));
        Phone.runUntil(() -> text(scan, R.id.statusText).equals(app.getString(R.string.scan_completed)));
        scan.findViewById(R.id.showFilesButton).performClick();
        Intent toFound = next(scan, FoundA.class);
        // Similar scans must open FoundA with stype 2; exact scans use 1.
        assertEquals(2, toFound.getIntExtra("stype", 0));
        return open(FoundA.class, toFound);
    }

    /**
     * Header Integers are skipped, so the set holds only the files of photo rows.
     */
    private static HashSet<File> files(List<?> rows) {
        HashSet<File> files = new HashSet<>();
        for (Object row : rows) {
            if (row instanceof PhotoItem) {
                files.add(((PhotoItem) row).getFile());
            }
        }
        return files;
    }

    /**
     * Runs ScanA until its scan thread is done; returns the next screen it opened, or null.
     */
    private Intent scan(ScanA[] screen) {
        // Started with a null intent; ScanA needs no extras.
        ScanA scanA = open(ScanA.class, null);
        screen[0] = scanA;
        Phone.runUntil(() -> text(scanA, R.id.statusText).equals(app.getString(R.string.scan_completed)));
        // Null means the scan found something and stayed on its screen; otherwise it is the screen
        // ScanA opened, which the no-duplicates test expects to be SuccessA.
        return shadowOf(scanA).getNextStartedActivity();
    }

    private FoundA scanAndShowFiles() {
        ScanA[] scanA = new ScanA[1];
        // Null here confirms that duplicates were found and ScanA waits for the show-files button.
        assertEquals(null, scan(scanA));
        scanA[0].findViewById(R.id.showFilesButton).performClick();
        // Lets main-looper work posted by the click run for 100 ms before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent toFound = shadowOf(scanA[0]).getNextStartedActivity();
        assertEquals(1, toFound.getIntExtra("stype", 0));
        return open(FoundA.class, toFound);
    }

    /**
     * addAll copies the rows into a new list, so later changes to the adapter do not alter a
     * snapshot a test already holds.
     */
    private static List<Object> rows(FoundA found) {
        RecyclerView list = found.findViewById(R.id.recyclerView);
        List<Object> rows = new ArrayList<>();
        try {
            java.lang.reflect.Field items = list.getAdapter().getClass().getDeclaredField("items");
            items.setAccessible(true);
            rows.addAll((List<?>) items.get(list.getAdapter()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return rows;
    }

    @Test
    public void exactDuplicatesAreGroupedWithTheCameraCopyKept() throws IOException {
        // Expected outcome: the three seed-1 copies form one group and the two seed-10 copies
        // another, while unique.jpg and the identical 1000-byte pair appear in no group.
        byte[] photo = random(BIG, 1);
        File camera = write("DCIM/Camera/IMG_1.jpg", photo);
        File copy1 = write("Pictures/copy1.jpg", photo);
        File copy2 = write("Download/copy2.jpg", photo);
        write("Pictures/unique.jpg", random(BIG, 2));
        write("Pictures/small1.jpg", random(1000, 3));
        write("Pictures/small2.jpg", random(1000, 3));
        // another pair of the same length: a group of its own, with one copy kept
        File other1 = write("Pictures/other1.jpg", random(BIG, 10));
        File other2 = write("Download/other2.jpg", random(BIG, 10));

        FoundA found = scanAndShowFiles();
        List<Object> rows = rows(found);
        // 7 rows: two headers plus 3 and 2 photos.
        assertEquals(7, rows.size());
        // The index of header 2 splits the rows; sets of sets are compared because the order of
        // the groups is not fixed.
        int split = rows.indexOf(2);
        assertEquals(1, rows.get(0));
        assertEquals(new HashSet<>(Arrays.asList(new HashSet<>(Arrays.asList(camera, copy1, copy2)), new HashSet<>(Arrays.asList(other1, other2)))),
                new HashSet<>(Arrays.asList(files(rows.subList(0, split)), files(rows.subList(split, 7)))));
        List<File> unticked = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof PhotoItem && !((PhotoItem) row).isSelected()) {
                unticked.add(((PhotoItem) row).getFile());
            }
        }
        // Exactly one file per group is left unticked: the DCIM/Camera copy in the first group and
        // either file of the second.
        assertEquals(2, unticked.size());
        assertTrue(unticked.contains(camera) && (unticked.contains(other1) || unticked.contains(other2)));
        // Three ticked files of 300 KB each: copy1, copy2 and one of the other pair.
        assertEquals("3 File(s), 900 KB", text(found, R.id.summaryText));
    }

    @Test
    public void filesThatDifferOnlyWhereTheOldSamplesMissedAreNotDuplicates() throws IOException {
        // same size, different bytes: near the end, in the middle sample, and in bytes that
        // decode to the same replacement character as text
        byte[] photo = random(BIG, 4);
        // Each pair has the same length and differs in one byte, and the three pairs differ in
        // length (BIG, BIG+1, BIG+2), so no file can pair with one from another pair.
        write("Pictures/end1.jpg", photo);
        byte[] end = photo.clone();
        // Byte 307190 of 307200, ten from the end.
        end[BIG - 10] ^= 1;
        write("Pictures/end2.jpg", end);
        byte[] other = random(BIG + 1, 5);
        write("Pictures/middle1.jpg", other);
        byte[] middle = other.clone();
        // (307201) / 2 - 100 = 153500, just before the middle of the file.
        middle[(BIG + 1) / 2 - 100] ^= 1;
        write("Pictures/middle2.jpg", middle);
        byte[] third = random(BIG + 2, 6);
        third[10] = (byte) 0x80;
        write("Pictures/bytes1.jpg", third);
        byte[] bytes = third.clone();
        bytes[10] = (byte) 0x81;
        write("Pictures/bytes2.jpg", bytes);

        ScanA[] scanA = new ScanA[1];
        Intent next = scan(scanA);
        // Finding nothing sends the scan straight to SuccessA with the nothing_found message, and
        // ScanA finishes.
        assertEquals(SuccessA.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.nothing_found), next.getStringExtra("ikey"));
        assertTrue(scanA[0].isFinishing());
    }

    @Test
    public void similarPhotosAreGroupedAndTheDifferentOneLeftOut() throws IOException {
        // a, b and d share the left-half split; c is split across and so stays out.
        File first = photo("DCIM/Camera/a.jpg", true, false, false);
        File second = photo("DCIM/Camera/b.jpg", true, true, false);
        photo("DCIM/Camera/c.jpg", false, false, false);
        // one pixel of the 8x8 hash apart, at bit 31
        File third = photo("DCIM/Camera/d.jpg", true, false, true);
        // no thumbnail, so no hash: neither joins a group
        index(write("DCIM/Camera/broken1.jpg", random(1000, 12)), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        index(write("DCIM/Camera/broken2.jpg", random(1000, 13)), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        FoundA found = scanSimilarAndShowFiles();
        List<Object> rows = rows(found);
        // One header plus a, b and d.
        assertEquals(4, rows.size());
        assertEquals(1, rows.get(0));
        assertEquals(new HashSet<>(Arrays.asList(first, second, third)), files(rows));
        assertEquals(app.getString(R.string.similar_photos), ((androidx.appcompat.widget.Toolbar) found.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void untickingChangesTheSummaryAndDeleteTrashesTheTickedFiles() throws IOException {
        byte[] data = random(BIG, 7);
        // Three identical files: by default every copy except the DCIM/Camera one is ticked.
        File camera = write("DCIM/Camera/IMG_2.jpg", data);
        File copy1 = write("Pictures/copy1.jpg", data);
        File copy2 = write("Pictures/copy2.jpg", data);
        FoundA found = scanAndShowFiles();
        // Unticks copy2, leaving copy1 as the only ticked file, so the summary shows one file of
        // 300 KB.
        tick(found, copy2);
        assertEquals("1 File(s), 300 KB", text(found, R.id.summaryText));

        found.findViewById(R.id.deleteButton).performClick();
        Phone.runUntil(() -> shadowOf(found).getLastIntentSenderRequest() != null);
        // On this SDK, delete goes through an intent-sender request with request code 101 rather
        // than deleting directly.
        assertEquals(101, shadowOf(found).getLastIntentSenderRequest().requestCode);
        Phone.allowTrash(found);
        assertFalse(copy1.exists());
        assertTrue(copy2.exists() && camera.exists());
        // The trashed copy is renamed in place to a name starting with ".trashed-" and ending in
        // "-copy1.jpg".
        assertEquals(1, copy1.getParentFile().list((dir, name) -> name.startsWith(".trashed-") && name.endsWith("-copy1.jpg")).length);
        assertEquals("1 " + app.getString(R.string.files_deleted), next(found, SuccessA.class).getStringExtra("ikey"));
        // The deleted row is gone from the adapter, and camera and copy2 remain.
        assertEquals(new HashSet<>(Arrays.asList(camera, copy2)), files(rows(found)));

        found.findViewById(R.id.deleteButton).performClick();
        // With nothing ticked any more, delete only shows the noneSelected toast.
        assertEquals(app.getString(R.string.noneSelected), ShadowToast.getTextOfLatestToast());

        // a video goes to the trash through the video collection
        File video = index(write("Movies/clip.mp4", random(1000, 11)), MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // The previous request is kept so that the wait below can tell when trashFile has raised a
        // new one.
        Object request = shadowOf(found).getLastIntentSenderRequest();
        FileUtils.trashFile(video, found);
        Phone.runUntil(() -> shadowOf(found).getLastIntentSenderRequest() != request);
        Phone.allowTrash(found);
        assertFalse(video.exists());
    }

    @Test
    public void belowApi30DeleteConfirmsThenDeletesFromDiskOrTheMediaIndex() throws IOException {
        int sdk = Build.VERSION.SDK_INT;
        // Forced to 28 so that delete takes the confirm-dialog path; the real value is put back in
        // finally because the field is static.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            byte[] data = random(BIG, 8);
            File camera = write("DCIM/Camera/IMG_3.jpg", data);
            File copy = write("Pictures/copy.jpg", data);
            FoundA found = scanAndShowFiles();
            confirmDelete(found);
            Phone.runUntil(() -> !copy.exists());
            assertTrue(camera.exists());
            assertEquals("1 " + app.getString(R.string.files_deleted), next(found, SuccessA.class).getStringExtra("ikey"));

            File first = photo("DCIM/Camera/a.jpg", true, false, false);
            File second = photo("DCIM/Camera/b.jpg", true, true, false);
            FoundA similar = scanSimilarAndShowFiles();
            // A count of one deleted file means only second is ticked when delete runs.
            tick(similar, second);
            confirmDelete(similar);
            Phone.runUntil(() -> !second.exists());
            assertTrue(first.exists());
            assertEquals("1 " + app.getString(R.string.files_deleted), next(similar, SuccessA.class).getStringExtra("ikey"));
            // After the deletion, only first is left in the images that DuplicateFinder queries.
            assertEquals(1, DuplicateFinder.getInstance().queryImages(app).size());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private static void confirmDelete(FoundA found) {
        found.findViewById(R.id.deleteButton).performClick();
        // The latest dialog is the delete confirmation, and pressing its positive button starts
        // the delete.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void detailShowsSharesOpensAndDeletesOnePhoto() throws IOException {
        byte[] data = random(BIG, 9);
        write("DCIM/Camera/IMG_4.jpg", data);
        File copy = write("Pictures/copy.jpg", data);
        FoundA found = scanAndShowFiles();
        row(found, copy).itemView.performClick();
        Intent toDetail = next(found, DetailA.class);
        // A tap on a photo row opens DetailA with the adapter's mode, 1 for an exact scan.
        assertEquals(1, toDetail.getIntExtra("stype", 0));
        DetailA detail = open(DetailA.class, toDetail);
        assertEquals("copy.jpg", text(detail, R.id.fileName));
        assertEquals("300 KB", text(detail, R.id.fileSize));
        assertEquals(copy.getPath(), text(detail, R.id.filePath));

        Uri uri = FileUtils.getShareUri(copy);
        // The share URI must come from the app's file provider.
        assertEquals("com.privelio.duplicatephotoremover.similarphoto.fileProvider", uri.getAuthority());
        detail.findViewById(R.id.shareButton).performClick();
        // Share and open both start a chooser, so the real intent is read from its EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/jpeg", share.getType());
        detail.findViewById(R.id.openButton).performClick();
        Intent view = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getData());

        detail.findViewById(R.id.deleteButton).performClick();
        Phone.runUntil(() -> shadowOf(detail).getLastIntentSenderRequest() != null);
        Phone.allowTrash(detail);
        assertFalse(copy.exists());
        assertTrue(detail.isFinishing());
        // DetailA finishes with RESULT_OK after its trash request is allowed.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("1 " + app.getString(R.string.files_deleted), next(detail, SuccessA.class).getStringExtra("ikey"));

        int before = rows(found).size();
        // Feeding that result back to FoundA removes exactly one row, the photo that was opened.
        shadowOf(found).receiveResult(toDetail, shadowOf(detail).getResultCode(), null);
        assertEquals(before - 1, rows(found).size());
        assertFalse(files(rows(found)).contains(copy));
    }
}
