package tables

/** Provides one value. */
interface TagsTable {
    fun get(): Any
}
