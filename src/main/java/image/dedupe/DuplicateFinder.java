/*
 * Finds groups of visually similar images in the device's MediaStore. findDuplicates drives the
 * scan: queryImages reads image rows newest first, computeHashes turns each micro thumbnail into a
 * 64-bit average hash, and a pairwise loop groups images whose hashes differ in fewer than 5 bits.
 * Results go into the groups list, which the single instance behind getInstance keeps between
 * calls until clear or the next scan. The volatile cancelled flag lets another thread stop the
 * grouping loop through setCancelled.
 */
package image.dedupe;

import app.duplicates.PhotoItem;
import app.duplicates.ScanListener;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DuplicateFinder
{
    /**
     * A flat list of results: each group is an Integer group number followed by its PhotoItems, so
     * readers must split it on the Integer entries.
     */
    private ArrayList groups = new ArrayList();

    private volatile boolean cancelled = false;

    /**
     * Column order matters, because queryImages reads the cursor by position, 0 to 4, in this
     * order.
     */
    private final String[] projection = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
           };

    private abstract static class InstanceHolder
    {
        private static DuplicateFinder instance = new DuplicateFinder();
    }

    private DuplicateFinder()
    {

    }

    private void computeHashes(Context context, List list, ScanListener scanListener)
    {
        for (Object object : list)
        {
            MediaImage mediaImage = (MediaImage) object;
            // An image whose thumbnail is missing, or whose hashing throws, keeps hash 0. The
            // exception is printed and the loop moves on to the next image.
            try
            {
                scanListener.onPathFound(mediaImage.getPath());
                Bitmap thumb = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), mediaImage.getId(), MediaStore.Images.Thumbnails.MICRO_KIND, null);

                //empty bitmap
                if (thumb == null) continue;

                //REQUIRED image is 8x8 pixels generated from the original
                float scaleX = ((float) 8) / (thumb.getWidth());
                // For a 96x96 thumbnail, the scale is 8/96 (about 0.083) on each axis, giving a
                // bitmap of about 8x8, which toGrayMatrix reads pixel by pixel.
                float scaleY = ((float) 8) / (thumb.getHeight());

                Matrix matrix = new Matrix();
                matrix.postScale(scaleX, scaleY);

                Bitmap thumb2 = Bitmap.createBitmap(thumb, 0, 0, thumb.getWidth(), thumb.getHeight(), matrix, false);

                // findDuplicates compares these hashes.
                mediaImage.setHash(computeHash(thumb2));
                thumb.recycle();
                thumb2.recycle();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    // weighted luminance of the color's RGB channels
    private double luminance(int color)
    {
        // alpha is never used in this algorithm
        int red = (color >> 16) & 0xff;
        int green = (color >> 8) & 0xff;
        int blue = color & 0xff;

        // The weights sum to 1.0, so the result stays in 0..255: white 0xFFFFFF gives 255 and pure
        // red 0xFF0000 gives 76.5.
        double luminance = (0.3 * red) + (0.59 * green) + (0.11 * blue);

        return luminance;
    }

    private long computeHash(Bitmap bitmap)
    {
        // build an 8x8 luminance matrix
        double[][] gray = toGrayMatrix(bitmap);

        double avg = average(gray);

        // convert 8-bit luminance to 1-bit
        return packBits(gray, avg);
    }

    /**
     * Each cell becomes 1 if it is at least the mean luminance of all 64 cells, else 0, so the
     * hash keeps the light-dark pattern and ignores overall brightness.
     */
    private long packBits(double[][] matrix, double avg)
    {
        int width = matrix[0].length;
        int height = matrix.length;
        byte[] arrayBits = new byte[width * height];
        for (int i = 0; i < width; i++)
        {
            for (int j = 0; j < height; j++)
            {
                if (matrix[i][j] >= avg)
                    arrayBits[i * height + j] = 1;
                else
                    arrayBits[i * height + j] = 0;
            }
        }

        long bit32LoInt = 0;
        long bit64HiInt = 0;
        for (int j = 0; j < 64; j++)
        {
            // Cells are read from 63 downward; in the low word, bit j holds cell 63 - j, so cell
            // 63 lands in bit 0 and cell 32 in bit 31.
            int index = 63 - j;
            if (j < 32)
            {
                bit32LoInt += (long) arrayBits[index] << j;
            } else
            {
                bit64HiInt += (long) (arrayBits[index] << j - 31);
            }
        }

        long hash = (bit64HiInt << 32) + bit32LoInt;

        return hash;

    }

    private double average(double[][] matrix)
    {
        int width = matrix[0].length;
        int height = matrix.length;
        double avg = 0;

        for (int i = 0; i < width; i++)
        {
            for (int j = 0; j < height; j++)
            {
                avg += matrix[i][j];
            }
        }

        avg = avg / (width * height);
        return avg;
    }

    private double[][] toGrayMatrix(Bitmap bitmap)
    {
        int width = 8;
        int height = 8;
        // The first index is the x passed to getPixel and the second is y; packBits flattens them
        // as x * 8 + y.
        double[][] grayArr = new double[width][height];

        for (int i = 0; i < width; i++)
        {
            for (int j = 0; j < height; j++)
            {
                grayArr[i][j] = luminance(bitmap.getPixel(i, j));
            }
        }
        return grayArr;
    }

    public static DuplicateFinder getInstance()
    {
        return InstanceHolder.instance;
    }

    // 64bit hamming distance
    private int hammingDistance(long a, long b)
    {
        // Each dif & (dif - 1) clears the lowest set bit, so the loop runs once per differing bit:
        // a = 0b1011 and b = 0b0001 give dif 0b1010 and a distance of 2.
        long dif = a ^ b;
        int count = 0;
        while (dif != 0)
        {
            dif = dif  & (dif  - 1);
            count ++;
        }
        return count;
    }

    public void clear()
    {
        groups.clear();
    }

    public void findDuplicates(Context context, ScanListener listener)
    {
        groups.clear();
        // The flag is reset here, so a setCancelled(true) made before this call is ignored. It is
        // checked only in the grouping loop, not while hashing, and returning on cancel skips
        // onScanFinished and leaves groups partly filled.
        cancelled = false;
        List images = queryImages(context);

        // compute hash value for each image
        computeHashes(context, images, listener);

        //scanning for duplicates heavy brute force task
        //search for same hash values matching with +4 error on hamming distance
        for (int index = 0, groupsIndex=1; index < images.size(); )
        {
            //create a group for each founded duplicate image
            MediaImage first = (MediaImage) images.get(index);
            List<PhotoItem> group = new ArrayList<PhotoItem>();
            PhotoItem photoItem = new PhotoItem();
            photoItem.setSelected(false);
            photoItem.setFile(new File(first.getPath()));
            group.add(photoItem);

            if(cancelled) return;
            // Images merged into a group are removed from the list, so index advances by one and
            // each image joins at most one group.
            index++;

            for (int secondIndex = index; secondIndex < images.size(); secondIndex++)
            {
                // An image is a duplicate when its hash differs from first's in at most 4 bits.
                // Hash 0 means none was computed, as every hash has its brightest pixel set.
                MediaImage second = (MediaImage) images.get(secondIndex);

                //find duplicate images by comparing hash values
                int distance = hammingDistance(first.getHash(), second.getHash());

                //seems that image is duplicate
                if (distance < 5 && first.getHash() != 0 && second.getHash() != 0)
                {
                    PhotoItem photoItem2 = new PhotoItem();
                    photoItem2.setSelected(false);
                    photoItem2.setFile(new File(second.getPath()));
                    group.add(photoItem2);
                    listener.onPathFound(second.getPath());
                    // Removal shifts later elements left, so secondIndex steps back to examine the
                    // element that moved into this slot.
                    images.remove(second);
                    secondIndex--;
                }

                if (cancelled) return;

            }
            // A lone image is not recorded. groupsIndex grows only when a group is kept, so group
            // numbers run 1, 2, 3 with no gaps.
            if(group.size() > 1)
            {
                groups.add(groupsIndex++);
                groups.addAll(group);
            }
        }

        listener.onScanFinished();
    }

    public List queryImages(Context context)
    {
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String orderBy = MediaStore.Images.Media.DATE_TAKEN+" desc";

        // A null cursor yields an empty list. Rows arrive by DATE_TAKEN descending, so the image
        // that starts each group was taken after all of its matches.
        Cursor cursor = context.getContentResolver().query(queryUri, projection, null, null, orderBy);
        List<MediaImage> images = new ArrayList<MediaImage>();
        while(cursor!= null && cursor.moveToNext())
        {
            MediaImage image = new MediaImage();
            image.setId(cursor.getLong(0));
            image.setPath(cursor.getString(1));
            image.setDisplayName(cursor.getString(2));
            image.setMimeType(cursor.getString(3));
            image.setSize(cursor.getLong(4));
            images.add(image);
        }
        if(cursor!= null) cursor.close();
        return images;
    }

    /**
     * Returns the live field, not a copy, so a later clear or scan changes what callers hold.
     */
    public ArrayList getGroups()
    {
        return groups;
    }

    public void setCancelled(boolean cancelled)
    {
        this.cancelled = cancelled;
    }
}
