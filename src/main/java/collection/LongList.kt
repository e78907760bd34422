package collection

/** A growable list of longs; the first [size] slots of [content] are in use. */
class LongList(initialCapacity: Int) {
    @JvmField
    var content: LongArray = LongArray(initialCapacity)

    @JvmField
    var size: Int = 0
}
