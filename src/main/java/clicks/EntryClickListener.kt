package clicks

/** Told when an entry row is clicked. */
interface EntryClickListener {
    fun onEntryClicked(entryId: String)
}
