/*
 * Keeps key-value pairs in two arrays at matching indexes, with size counting the filled slots at
 * the front. Lookups scan those slots in order with Objects.equals, so a null key works like any
 * other. put goes through insertIndex, which either finds the key or reserves the next slot and
 * doubles both arrays when full. remove moves the last entry into the hole, so entries do not keep
 * their insertion order.
 */
package app.collections;

import java.util.Arrays;
import java.util.Objects;

/** A map on two parallel arrays; insertIndex gives a key's slot, or the inverse of a slot reserved for it. */
public final class KeyValueTable {
    public Object[] keys;
    public Object[] values;
    public int size;

    public KeyValueTable() {
        this(6);
    }

    public KeyValueTable(int capacity) {
        // At least one slot, so the doubling in insertIndex never stays at zero: capacity 0 gives
        // length 1, then 2, 4 and so on.
        keys = new Object[Math.max(capacity, 1)];
        values = new Object[keys.length];
    }

    private int indexOf(Object key) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(keys[i], key)) {
                return i;
            }
        }
        return -1;
    }

    public int insertIndex(Object key) {
        int index = indexOf(key);
        if (index >= 0) {
            return index;
        }
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        // The reserved index is size before the increment: with 3 entries the new key gets slot 3
        // and the result is -4. size already counts that slot, so the caller must then write the
        // key into it.
        return ~(size++);
    }

    public Object get(Object key) {
        int index = indexOf(key);
        return index >= 0 ? values[index] : null;
    }

    public Object put(Object key, Object value) {
        int index = insertIndex(key);
        if (index < 0) {
            index = ~index;
        }
        Object previous = values[index];
        keys[index] = key;
        values[index] = value;
        return previous;
    }

    public Object remove(Object key) {
        int index = indexOf(key);
        if (index < 0) {
            return null;
        }
        Object previous = values[index];
        size--;
        keys[index] = keys[size];
        values[index] = values[size];
        keys[size] = null;
        values[size] = null;
        return previous;
    }
}
