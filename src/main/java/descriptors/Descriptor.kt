package descriptors

/** Describes one serializable type; used as a cache key. */
interface Descriptor {
    val serialName: String
}
