package serialization

// Short-array builder: a is the backing array, b the next write position.
class ShortArrayBuilder : PrimitiveArraySerializer.Builder<ShortArray>() {
    @JvmField
    var a: ShortArray = ShortArray(0)

    @JvmField
    var b: Int = 0

    /** Grows a to hold at least capacity elements. */
    fun b(capacity: Int) {
        if (a.size < capacity) a = a.copyOf(maxOf(capacity, a.size * 2))
    }

    override fun build(): ShortArray = a.copyOf(b)
}
