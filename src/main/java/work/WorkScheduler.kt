package work

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase

/** Hands eligible work to the schedulers (the served Schedulers). */
object WorkScheduler {
    fun schedule(configuration: Configuration, database: WorkDatabase, schedulers: List<Scheduler>) =
        Schedulers.schedule(configuration, database, schedulers)
}

/** The statement that marks all unfinished work as not yet handed to a scheduler. */
class ScheduledStateReset(@JvmField val database: RoomDatabase) {
    @JvmField
    val sharedStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)"
    }
}

fun WorkDatabase.k(): ScheduledStateReset = ScheduledStateReset(this)

fun SupportSQLiteStatement.executeStatement() {
    executeUpdateDelete()
}
