package inject

/** Provides one dependency on demand. */
interface EntriesTable {
    fun provide(): Any
}
