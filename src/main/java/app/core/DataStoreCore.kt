package app.core

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Work that prepares a data store before its first read, such as a migration. */
interface InitTask {
    suspend fun run(store: DataStoreCore)
}

/**
 * A data store's core: [g] reads the stored value, [h] runs work under the store's lock, and the
 * cache [h] keeps the newest value read.
 */
abstract class DataStoreCore {
    @JvmField
    val h = StateCache()
    private val coordinator = Coordinator()

    fun h(): Coordinator = coordinator

    /** Reads the stored value; [hasLock] tells whether the caller already holds the store's lock. */
    abstract suspend fun g(hasLock: Boolean): StoreState
}

/** Runs a store's work one piece at a time. */
class Coordinator {
    private val mutex = Mutex()

    suspend fun d(block: InitialRead): Any? = mutex.withLock { block.invoke() }
}

/** The newest state read; a state of an older version never replaces a newer one. */
class StateCache {
    private var state: StoreState? = null

    @Synchronized
    fun D(next: StoreState): StoreState {
        val current = state
        if (current == null || next.a >= current.a) state = next
        return state!!
    }
}

/** The first read when init tasks are queued: runs the loader's tasks, then reads under the lock. */
class InitialRead(private val store: DataStoreCore, private val loader: DataLoader, @Suppress("UNUSED_PARAMETER") completion: Any?) {
    suspend fun invoke(): Any? {
        (loader.third as List<*>?)?.forEach { (it as InitTask).run(store) }
        return store.g(true)
    }
}
