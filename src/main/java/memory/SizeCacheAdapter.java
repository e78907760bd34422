package memory;

import app.animation.functions.LruCache;

import com.bumptech.glide.load.engine.Resource;
import resource.ResourceManager;

public final class SizeCacheAdapter extends LruCache {
    public ResourceManager cache;

    public SizeCacheAdapter(long j) {
        super(j);
    }

    @Override
    public final int getSize(Object obj) {
        Resource r = (Resource) obj;
        // A null entry still counts as size 1, so it takes up room in the cache.
        return r == null ? 1 : r.getSize();
    }

    @Override
    public final void onItemEvicted(Object obj, Object obj2) {
        Resource r = (Resource) obj2;
        ResourceManager resourceK2 = this.cache;
        // Evicted resources go back to memoryCache only once a manager is attached.
        if (resourceK2 != null && r != null) {
            resourceK2.memoryCache.recycle(r, true);
        }
    }

    public final void trimMemory(int i) {
        // Level 40 or above empties the cache. Level 20 or above, or exactly 15, trims the
        // contents to half the current limit, e.g. 64 MB to 32 MB, then restores the limit.
        // Other levels change nothing.
        if (i >= 40) {
            long limit;
            synchronized (this) {
                limit = this.maxSize;
            }
            setMaxSize(0L);
            setMaxSize(limit);
            return;
        }
        if (i >= 20 || i == 15) {
            long maxSize;
            synchronized (this) {
                maxSize = this.maxSize;
            }
            setMaxSize(maxSize / 2);
            setMaxSize(maxSize);
        }
    }
}
