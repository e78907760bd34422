package util.store;

import android.util.LruCache;

/** Keeps up to maxSize objects by key, dropping the least recently used first. */
public final class ObjectCache extends LruCache {
    public ObjectCache(int maxSize) {
        super(maxSize);
    }
}
