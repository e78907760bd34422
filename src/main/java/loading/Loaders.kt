package loading

import glide.registry.ModelLoader

/** Cache of the urls a loader has already resolved, holding at most [size] entries. */
class ModelCache(@JvmField val size: Long) {
    private val entries = object : LinkedHashMap<Any, Any>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any, Any>?): Boolean = this.size > this@ModelCache.size
    }

    @Synchronized
    fun get(key: Any): Any? = entries[key]

    @Synchronized
    fun put(key: Any, value: Any) {
        entries[key] = value
    }
}

/** A loader for http urls that resolves each url through [cache]. */
class CachedModelLoader(@JvmField val cache: ModelCache?, @JvmField val kind: Int) : ModelLoader
