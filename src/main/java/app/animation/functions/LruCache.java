/*
 * Keeps items in an access-ordered map and, once the summed getSize values exceed maxSize, evicts
 * from the least recently used end, reporting each eviction through onItemEvicted. put and
 * setMaxSize both end in trimToSize, and get, put and setMaxSize lock the instance.
 */
package app.animation.functions;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** A cache that drops its least recently used entries once their total size passes maxSize. */
public class LruCache {
    /**
     * The true flag orders entries by access, so get moves its key to the tail and the iterator's
     * head is the least recently used entry.
     */
    private final LinkedHashMap<Object, Object> cache = new LinkedHashMap<>(100, 0.75f, true);
    protected long maxSize;
    private long currentSize;

    public LruCache(long maxSize) {
        this.maxSize = maxSize;
    }

    public int getSize(Object item) {
        return 1;
    }

    public void onItemEvicted(Object key, Object item) {
    }

    public synchronized Object get(Object key) {
        return cache.get(key);
    }

    /** Stores the item and returns the one it replaced; an item larger than the cache is dropped. */
    public synchronized Object put(Object key, Object item) {
        int size = getSize(item);
        // An item whose size reaches maxSize is reported as evicted and never stored.
        if (size >= maxSize) {
            onItemEvicted(key, item);
            return null;
        }
        currentSize += size;
        Object old = cache.put(key, item);
        if (old != null) {
            // The replaced item's size leaves the total, and it is reported only when it differs
            // from the new item.
            currentSize -= getSize(old);
            if (!old.equals(item)) {
                onItemEvicted(key, old);
            }
        }
        trimToSize(maxSize);
        return old;
    }

    public synchronized void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
        trimToSize(maxSize);
    }

    protected synchronized void trimToSize(long size) {
        Iterator<Map.Entry<Object, Object>> it = cache.entrySet().iterator();
        // For example, with each size 1 and maxSize 3, putting a, b and c, reading a, then putting
        // d removes b.
        while (currentSize > size && it.hasNext()) {
            Map.Entry<Object, Object> last = it.next();
            Object item = last.getValue();
            currentSize -= getSize(item);
            it.remove();
            onItemEvicted(last.getKey(), item);
        }
    }
}
