package clicks

import callbacks.OnTextResultListener

/** Told when an entry row is clicked; entry rows deliver the id through onResult. */
interface EntryClickListener : OnTextResultListener {
    fun onEntryClicked(entryId: String)

    override fun onResult(text: String) = onEntryClicked(text)
}
