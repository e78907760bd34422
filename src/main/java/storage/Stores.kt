package storage

import java.io.File

/** The failure a store's update ended with. */
class Failure(@JvmField val error: Throwable)

/** An open connection to a store's file. */
interface StoreConnection {
    fun close()
}

/** A store's file, read and written with its serializer. */
class StoreFile(@JvmField val serializer: Any?, @JvmField val file: File)
