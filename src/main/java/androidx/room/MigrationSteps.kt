package androidx.room

import androidx.datastore.core.DataMigration

/**
 * The update that applies each migration that wants to run, in order, and collects its
 * clean-up in [cleanUps] for after the update.
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun c_2(
    migrations: List<Any?>,
    cleanUps: MutableList<suspend () -> Unit>,
    unused: Any?
): suspend (Any?) -> Any? = { startingData ->
    var data = startingData
    for (item in migrations) {
        val migration = item as DataMigration<Any?>
        if (migration.shouldMigrate(data)) {
            cleanUps.add { migration.cleanUp() }
            data = migration.migrate(data)
        }
    }
    data
}
