package accounts

import android.content.Context
import android.database.Cursor
import ui.Account2
import ui.AccountStatus

/** An account row as the bank connection screens list it. */
class AccountEntry(private val context: Context) {
    @JvmField
    var name: String? = null

    /** The server id of the account. */
    @JvmField
    var remoteId: String? = null

    @JvmField
    var active = false

    @JvmField
    var deleted = false

    /** The accounts of every row of the cursor; none for a null cursor. */
    fun fromCursor(cursor: Cursor?): List<AccountEntry> {
        val accounts = ArrayList<AccountEntry>()
        if (cursor == null) return accounts
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            val row = Account2(context)
            row.fromCursor(cursor)
            val entry = AccountEntry(context)
            entry.name = row.name
            entry.remoteId = row.entityId
            entry.active = row.status == AccountStatus.ACTIVE
            entry.deleted = row.deleted
            accounts.add(entry)
        }
        return accounts
    }
}
