package common

import android.content.Context
import holders.LockEntry
import java.util.ArrayDeque

/** Settings of a client built by [ContextClient]. */
class ClientConfig(@JvmField val name: String?)

/** A client bound to the application context, with its settings. */
class ContextClient(@JvmField val context: Context, @JvmField val config: ClientConfig)

/** Hands out the client, and the settings as they are when asked for. */
class ClientRepository(@JvmField val client: ContextClient, @JvmField val configProvider: inject.WrappedProvider)

/** A pool of unused lock entries, holding at most [maxSize] of them. */
class ObjectPool(@JvmField val maxSize: Int) {
    private val pool = ArrayDeque<LockEntry>()

    fun obtain(): LockEntry = synchronized(pool) { pool.poll() } ?: LockEntry()

    fun offer(entry: LockEntry?) {
        if (entry == null) return
        synchronized(pool) {
            if (pool.size < maxSize) pool.offer(entry)
        }
    }
}
