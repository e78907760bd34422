package app.core

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.impl.model.Dependency

/** Inserts rows of a work database table; kind 0 inserts work dependencies. */
class TaggedStatement(database: RoomDatabase, @JvmField val kind: Int) : EntityInsertionAdapter<Any>(database) {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        val dependency = entity as Dependency
        statement.bindString(1, dependency.workSpecId)
        statement.bindString(2, dependency.prerequisiteId)
    }
}
