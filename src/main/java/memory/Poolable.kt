package memory

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/** A pooled per-key write lock with the count of threads waiting on it. */
class Poolable {
    val lock: Lock = ReentrantLock()
    var interestedThreads = 0
}
