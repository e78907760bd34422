package waiting

import java.util.concurrent.CountDownLatch

/** A thread waiting for a result; [release] lets it go on. */
class Waiter {
    private val latch = CountDownLatch(1)

    fun release() {
        latch.countDown()
    }

    fun await() {
        latch.await()
    }
}
