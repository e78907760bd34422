package lazylist

/** The item indices a lazy list keeps composed even when they scroll out of view. */
interface PinnedIndices {
    fun indicesFor(index: Int?): List<*>
}
