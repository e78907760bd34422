package app.cache;

import app.config.CacheConfig;

/** A cache store made from its settings. */
public final class CacheStore {
    public final CacheConfig config;

    public CacheStore(CacheConfig config) {
        this.config = config;
    }
}
