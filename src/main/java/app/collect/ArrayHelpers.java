package app.collect;

/**
 * Array helpers for IntKeyMap.
 */
public abstract class ArrayHelpers {
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * The next power of two at or above need, at least 4, so appends grow the arrays by doubling.
     */
    public static int idealSize(int need) {
        if (need <= 4) {
            return 4;
        }
        return Integer.highestOneBit(need - 1) << 1;
    }

    /**
     * Searches the first size entries of a sorted array. Returns the key's index, or the
     * complement of the index where it would be inserted.
     */
    public static int binarySearch(int[] array, int size, int key) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            if (array[mid] < key) {
                lo = mid + 1;
            } else if (array[mid] > key) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }
}
