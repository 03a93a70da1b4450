package app.collect;

/**
 * Map from int keys to objects, kept in two parallel arrays sorted by key so that lookups are
 * binary searches. Slots holding DELETED stay in place until compact() drops them. Methods that
 * expose indices compact first.
 */
public class IntKeyMap implements Cloneable {
     /**
      * Marker compared by identity. A slot holding it counts as absent but keeps its key, so the
      * key array stays sorted.
      */
     private static final Object DELETED = new Object();
     private boolean needsCompaction = false;
     private int[] keys;
     private int size;
     private Object[] values;
     
     public IntKeyMap() {
     this(10);
 }

     public IntKeyMap(int initialCapacity) {
     // Zero capacity shares the empty arrays, and the first put replaces them with new ones.
     if(initialCapacity == 0) {
		keys = ArrayHelpers.EMPTY_INTS;
		values = ArrayHelpers.EMPTY_OBJECTS;
     } else {
     initialCapacity = ArrayHelpers.idealSize(initialCapacity);
     keys = new int[initialCapacity];
     values = new Object[initialCapacity];
     }
     
 }

     private void compact()  {
           // Moves the live entries forward over the deleted slots.
     int n = size;
     int[] keys = this.keys;
     Object[] values = this.values;
     int o = 0;
     // The write index o never passes i, so copying forward in place never overwrites an entry
     // still to be read. Example: keys [1,3,5] with 3 marked deleted become [1,5], and size drops
     // from 3 to 2.
     for(int i = 0; i < n; i++) {
     Object val = values[i];
		if(val != DELETED) {
		if(i != o) {
                  keys[o] = keys[i];
                  values[o] = val;
                  // Set null, so the old object can be garbage collected.
                  values[i] = null;
              }
              o++;
          }
      }
     this.needsCompaction = false;
     this.size = o;
     
 }

     
     
 /**
 * Adds a mapping from the specified key to the specified value,
  * replacing the previous mapping from the specified key if there
  * was one.
 */
     public void put(int key, Object value) {
     
     // A key greater than the last one can be appended without a search. The size == 0 check
     // guards the read of keys[size - 1].
     if(size == 0 || key > keys[size - 1]) {
		// Compact only when the arrays are full, since dropping deleted slots may free enough room
		// to avoid growing.
		if(needsCompaction && size >= keys.length) {
		compact();     
            }
           int index = size;
         if(index  >= keys.length) {
              int n = ArrayHelpers.idealSize(index + 1);
              int[] nkeys = new int[n];
              Object[] nvalues = new Object[n];
               System.arraycopy(keys, 0, nkeys, 0, keys.length);
              System.arraycopy(values, 0, nvalues, 0, values.length);
              keys = nkeys;
              values = nvalues;
          }
          keys[index] = key;
          values[index] = value;
         size = index + 1;
     }	else	{
		insert(key, value);
     }
     }

 /**
 * Removes all mappings from this SparseArray.
 */
     public void clear() {
     // Values are nulled so they can be collected. Keys and capacity are kept.
     int n = size;
     Object[] values = this.values;
     for(int i = 0; i < n; i++) {
     values[i] = null;
     }
     size = 0;
     needsCompaction = false;
 }

 @Override
     public IntKeyMap clone() {
     try {
	IntKeyMap clone = (IntKeyMap) super.clone();	
		// Only the arrays are copied; the value objects are shared with the original.
		clone.keys = keys.clone();
		clone.values = values.clone();
	return clone;
     } catch (CloneNotSupportedException cnse) {
		throw new AssertionError(cnse); // We support clone.
     }
 }

 /**
 * Gets the Object mapped from the specified key, or <code>null</code>
  * if no such mapping has been made.
 */
     public Object get(int key) {
		return get(key, null);
 }

 /**
 * Gets the Object mapped from the specified key, or the specified Object
  * if no such mapping has been made.
 */
     public Object get(int key, Object valueIfKeyNotFound) {
		// The search also covers deleted slots, which works because they keep their keys in order.
		int i = ArrayHelpers.binarySearch(keys, size, key);
		if(i < 0 || values[i] == DELETED) {
		return valueIfKeyNotFound;
		} else {
			return values[i];
		}
     }

 /**
 * Returns the index for which {@link #valueAt} would return the
  * specified key, or a negative number if no keys map to the
  * specified value.
  * Beware that this is a linear search, unlike lookups by key,
  * and that multiple keys can map to the same value and this will
  * find only one of them.
 */
     public int indexOfValue(Object value) {
     // Compacting first makes the returned index match keyAt and valueAt.
     if(needsCompaction) {
         compact();
     }
        for(int i = 0; i < size; i++) {
            // Compares by identity, not equals().
            if(values[i] == value) {
         return i;
     }
     }
     return -1;
 }

 /**
 * Given an index in the range <code>0...size()-1</code>, returns
  * the key from the <code>index</code>th key-value mapping that this
  * SparseArray stores.
 *
 * <p>The keys corresponding to indices in ascending order are guaranteed to
  * be in ascending order, e.g., <code>keyAt(0)</code> will return the
  * smallest key and <code>keyAt(size()-1)</code> will return the largest
  * key.</p>
 */
     public int keyAt(int index) {
     if(needsCompaction) {
     compact();
     }
     return keys[index];
 }

 /**
 * Adds a mapping from the specified key to the specified value,
  * replacing the previous mapping from the specified key if there
  * was one.
 */
     public void insert(int key, Object value) {
with:
     {
     
     // A negative result is the complement of the insertion point, so ~pos gives where the key
     // belongs.
     int pos = ArrayHelpers.binarySearch(keys, size, key);
     if(pos < 0) {
     pos = ~pos;
     // Reusing a deleted slot at the insertion point keeps keys ascending. Example: keys [2,5,9]
     // with 5 deleted; inserting 4 gives pos 1 and [2,4,9] without a shift.
     if(pos < size && values[pos] == DELETED) {
     keys[pos] = key;
         values[pos] = value;
         break with;
     }

     if(needsCompaction && size >= keys.length) {
     compact();
     // Search again because indices may have changed.
     pos = ~ArrayHelpers.binarySearch(keys, size, key);
     }
     
     int n = size;
     if(n  >= keys.length) {
     n = ArrayHelpers.idealSize(n + 1);
     int[] nkeys = new int[n];
     Object[] nvalues = new Object[n];

                 System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                 keys = nkeys;
               values = nvalues;
           }
           // Opens the slot at pos by shifting the tail right by one. This is skipped when pos is
           // the end.
           if(size - pos != 0) {
                   System.arraycopy(keys, pos, keys, pos + 1, size - pos);
                  System.arraycopy(values, pos, values, pos + 1, size - pos);
          }

          keys[pos] = key;
          values[pos] = value;
          size++;
      } else {
          // The key is already present, so the value is replaced in place and size is unchanged.
          values[pos] = value;
      }
   }
} 

 /**
 * Returns the number of key-value mappings that this SparseArray
  * currently stores.
 */
     public int size() {
     if(needsCompaction) {
     compact();
 }
 return size;
}

 /**
 * Given an index in the range <code>0...size()-1</code>, returns
  * the value from the <code>index</code>th key-value mapping that this
  * SparseArray stores.
 *
 * <p>The values corresponding to indices in ascending order are guaranteed
  * to be associated with keys in ascending order, e.g.,
  * <code>valueAt(0)</code> will return the value associated with the
  * smallest key and <code>valueAt(size()-1)</code> will return the value
  * associated with the largest key.</p>
 */
     public Object valueAt(int index) {
	if(needsCompaction) {
         compact();
 }

     return values[index];
 }

 /**
 * Returns a string containing a concise, human-readable description
  * of this object. If this map contains itself as a value, the string
  * "(this Map)" will appear in its place.
 */
     @Override
     public String toString() {
     // size() compacts first, so the loop below reads the size field with no deleted slots left.
     if(size() <= 0) {
		return "{}";
     }

     // The starting capacity assumes about 28 characters per entry.
     StringBuilder buffer = new StringBuilder(size * 28);
     buffer.append('{');
     for(int i=0; i<size; i++) {
     if(i > 0) {
     buffer.append(", ");
     }
     buffer.append(keyAt(i));
     buffer.append('=');	
     Object value = valueAt(i);	
     // Printing this map inside itself would recurse without end.
     if(value != this) {
	buffer.append(value);
     } else {	
	buffer.append("(this Map)");
     }
 }	
     buffer.append('}');
     return buffer.toString();
     
 }

}
