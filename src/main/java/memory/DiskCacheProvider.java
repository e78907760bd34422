/*
 * Contract for finding the cache file for a ResourceKey and for writing a Holder's data under that
 * key.
 */
package memory;

import java.io.File;

import app.core2.Holder;
import keys.ResourceKey;

public interface DiskCacheProvider {
    File getCacheFile(ResourceKey key);

    void writeCache(ResourceKey key, Holder holder);
}
