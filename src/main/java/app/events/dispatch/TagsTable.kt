package app.events.dispatch

/** Told of a table pair and a flag; the kind picks which update of the first table runs. */
interface TagsTable {
    fun dispatch(repeatsTable: RepeatsTable, modifiedTable: ModifiedTable, flag: Boolean)
}

/** A table with a primary and a secondary update. */
interface RepeatsTable {
    fun applyPrimary()

    fun applySecondary()
}

/** The table handed on beside a [RepeatsTable]. */
interface ModifiedTable
