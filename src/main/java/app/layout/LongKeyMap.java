package app.layout;

/**
 * A map from long keys to values in sorted parallel arrays. Removed slots are marked with
 * {@link DeletedSlot#a_3} in the value array (c) and the array is compacted lazily (a_3 marks garbage).
 */
public class LongKeyMap {
    public long[] keys;
    public Object[] c;
    public int size;
    public boolean a_3;

    /** capacity is an Integer, or null for the default of 10. */
    public LongKeyMap(Object capacity) {
        int n = capacity instanceof Integer ? Math.max((Integer) capacity, 1) : 10;
        keys = new long[n];
        c = new Object[n];
    }

    private void gc() {
        int out = 0;
        for (int i = 0; i < size; i++) {
            if (c[i] != DeletedSlot.a_3) {
                keys[out] = keys[i];
                c[out] = c[i];
                out++;
            }
        }
        for (int i = out; i < size; i++) {
            c[i] = null;
        }
        size = out;
        a_3 = false;
    }

    /** The number of entries. */
    public int k() {
        if (a_3) {
            gc();
        }
        return size;
    }

    /** The value at an index. */
    public Object l(int index) {
        if (a_3) {
            gc();
        }
        return c[index];
    }

    public long keyAt(int index) {
        if (a_3) {
            gc();
        }
        return keys[index];
    }

    public Object get(long key) {
        int i = java.util.Arrays.binarySearch(keys, 0, size, key);
        return i < 0 || c[i] == DeletedSlot.a_3 ? null : c[i];
    }

    public Object d(long key) {
        return get(key);
    }

    public void i(Object value, long key) {
        put(key, value);
    }

    /** Removes the key's value; the slot is compacted later. */
    public void j(long key) {
        int i = java.util.Arrays.binarySearch(keys, 0, size, key);
        if (i >= 0 && c[i] != DeletedSlot.a_3) {
            c[i] = DeletedSlot.a_3;
            a_3 = true;
        }
    }

    public void put(long key, Object value) {
        int i = java.util.Arrays.binarySearch(keys, 0, size, key);
        if (i >= 0) {
            c[i] = value;
            return;
        }
        i = ~i;
        if (size == keys.length) {
            keys = java.util.Arrays.copyOf(keys, size * 2);
            c = java.util.Arrays.copyOf(c, size * 2);
        }
        System.arraycopy(keys, i, keys, i + 1, size - i);
        System.arraycopy(c, i, c, i + 1, size - i);
        keys[i] = key;
        c[i] = value;
        size++;
    }
}
