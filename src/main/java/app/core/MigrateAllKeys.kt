package app.core

/** The key set that asks a shared-preferences migration to move every key. */
object MigrateAllKeys {
    @JvmField
    val a: Set<String> = LinkedHashSet()
}
