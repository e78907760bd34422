/*
 * Room insertion adapter: each Preference becomes one row of key and long value, and a stored row
 * that conflicts with it is replaced.
 */
package app.core

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.impl.model.Preference

/** Inserts or replaces a row of the work database's Preference table. */
class PreferenceInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<Preference>(database) {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: Preference) {
        statement.bindString(1, entity.key)
        val value = entity.value
        // A null value is bound as SQL NULL, since bindLong needs a number.
        if (value == null) statement.bindNull(2) else statement.bindLong(2, value)
    }
}
