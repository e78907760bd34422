package containers

/** A set of ids. */
class IdSet(private val ids: Set<Int>) {
    fun contains(id: Int): Boolean = ids.contains(id)
}

/** A list shown by its items. */
class ItemList(items: List<Any?>) : ArrayList<Any?>(items)

/** A set shown by its items. */
class ItemSet(items: Set<Any?>) : LinkedHashSet<Any?>(items)

/** A map shown by its entries. */
class MutableItemMap(entries: Map<Any?, Any?>) : LinkedHashMap<Any?, Any?>(entries)
