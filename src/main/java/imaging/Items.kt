package imaging

/** One plane or part of an image. */
interface Item

/** Wraps one item of an image source. */
class ItemHolder(@JvmField val item: Any?) : Item

/** The items of an image, by index. */
interface ItemSource {
    fun count(): Int
    fun itemAt(index: Int): Any?
}

/** Items by index. */
interface IndexedItems {
    fun get(i: Int): Item
}
