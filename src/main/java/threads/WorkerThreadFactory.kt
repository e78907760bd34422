/*
 * Creates daemon threads named from a fixed prefix and a counter; for example, prefix "io" gives
 * "io-0", then "io-1".
 */
package threads

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Makes named background threads. */
class WorkerThreadFactory(@JvmField val name: String) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, name + "-" + count.getAndIncrement()).apply { isDaemon = true }
}
