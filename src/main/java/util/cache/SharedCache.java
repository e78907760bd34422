/*
 * Holds one static object cache, built when the class loads and shared by all callers.
 */
package util.cache;

import util.store.ObjectCache;

public abstract class SharedCache
{
	// Shared cache instance.
	public static final ObjectCache cache = new ObjectCache(16);
}
