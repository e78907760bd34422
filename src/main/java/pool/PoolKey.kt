package pool

/** A key that goes back to its pool once it is no longer needed. */
interface PoolKey {
    fun recycle()
}
