package app.core

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.impl.model.Dependency
import androidx.work.impl.model.WorkTag

/** Inserts rows of a work database table: kind 0 work dependencies, kind 3 work tags. */
class TaggedStatement(database: RoomDatabase, @JvmField val kind: Int) : EntityInsertionAdapter<Any>(database) {
    override fun createQuery(): String = when (kind) {
        3 -> "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)"
        else -> "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            3 -> {
                val tag = entity as WorkTag
                statement.bindString(1, tag.tag)
                statement.bindString(2, tag.workSpecId)
            }
            else -> {
                val dependency = entity as Dependency
                statement.bindString(1, dependency.workSpecId)
                statement.bindString(2, dependency.prerequisiteId)
            }
        }
    }
}

/** The insertion adapter of the work tags, under the name the work database code uses. */
typealias TaggedAdapter = TaggedStatement
