package registry

/** A decoder entry: the data class it reads, the resource class it gives, and the decoder. */
class TypeEntry(@JvmField val dataClass: Class<*>, @JvmField val resourceClass: Class<*>, @JvmField val decoder: Any?)
