package state

/** The items of a lazy list, with their keys. */
class ListState(@JvmField val items: List<Any?>) {
    val lastIndex: Int
        get() = items.size - 1

    /** The key of the item at the index: the item itself. */
    fun keyAt(items: List<Any?>, index: Int): Any? = items[index]

    /** The index of the item with the key, or -1. */
    fun indexOfKey(key: Any?): Int = items.indexOf(key)
}
