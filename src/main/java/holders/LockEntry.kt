package holders

import java.util.concurrent.locks.ReentrantLock

/** A lock shared by the threads interested in one key, with their count. */
class LockEntry {
    @JvmField
    val mutex = ReentrantLock()

    @JvmField
    var interestedThreads = 0
}
