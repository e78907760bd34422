package resources

import com.bumptech.glide.load.Key
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/** Told when a cached resource is no longer used, so it can be kept in the memory cache. */
interface ResourceReleaseListener {
    fun onReleased(key: Key, resource: CachedResource)
}

/** A decoded resource in use, with the key it is cached under. */
class CachedResource(
    @JvmField val resource: Any?,
    @JvmField val isCacheable: Boolean,
    @JvmField val isRecyclable: Boolean,
    @JvmField val key: Key,
    @JvmField val listener: ResourceReleaseListener,
)

/** A weak reference to an active resource; the resource itself is kept while it may be cached. */
class TrackedReference(@JvmField val key: Key, referent: CachedResource, queue: ReferenceQueue<CachedResource>) :
    WeakReference<CachedResource>(referent, queue) {
    @JvmField
    val isCacheable: Boolean = referent.isCacheable

    @JvmField
    var resource: Any? = if (referent.isCacheable) referent.resource else null
}

/** Creates the jobs that load resources. */
fun interface EngineJobFactory {
    fun create(key: Key): Any
}
