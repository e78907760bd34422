package pool;

import java.util.ArrayList;

/** An entry of a circular list of keys, each with its list of pooled values. */
public final class KeyedEntry {
    public final Object key;
    public ArrayList<Object> values;
    public KeyedEntry next;
    public KeyedEntry previous;

    public KeyedEntry(Object key) {
        this.key = key;
        this.next = this;
        this.previous = this;
    }
}
