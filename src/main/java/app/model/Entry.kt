package app.model

import ui.Amount
import ui.EntryType

/** The account an entry is booked on. */
interface EntryAccount {
    fun currencyCode(): String?
}

/** The attachments of an entry. */
interface AttachmentList {
    fun items(): List<*>
}

/** An entry as the entry editor and details screens read it. */
interface Entry {
    val type: EntryType
    val id: String?
    val account: EntryAccount
    val attachments: AttachmentList

    fun currency(): Amount
}
