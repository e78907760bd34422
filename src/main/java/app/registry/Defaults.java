/*
 * Holds one shared CacheStore, built once from CacheConfig(1).
 */
package app.registry;

import app.cache.CacheStore;
import app.config.CacheConfig;

public abstract class Defaults {

    public static final CacheStore defaultConverter = new CacheStore(new CacheConfig(1));
}
