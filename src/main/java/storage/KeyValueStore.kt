package storage

/** Keeps values by key. */
interface KeyValueStore {
    fun get(key: String): Any?

    fun put(key: String, value: Any?)
}
