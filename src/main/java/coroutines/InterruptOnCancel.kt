package coroutines

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlinx.coroutines.DisposableHandle

/**
 * Lets a job's cancellation interrupt the thread that runs a blocking call. The state is 0 while
 * working, 1 while an interrupt is pending, 2 once interrupted and 3 when finished.
 */
class InterruptOnCancel : (Throwable?) -> Unit {
    @Volatile
    @JvmField
    var state: Int = 0
    private val targetThread: Thread = Thread.currentThread()

    /** Handle of the cancellation listener on the job; disposed when the call finishes. */
    @JvmField
    var f: DisposableHandle? = null

    /** Called on cancellation: interrupts the working thread once. */
    override fun invoke(cause: Throwable?) {
        while (true) {
            when (val current = g.get(this)) {
                0 -> if (g.compareAndSet(this, current, 1)) {
                    targetThread.interrupt()
                    g.set(this, 2)
                    return
                }
                1, 2, 3 -> return
                else -> n(current)
            }
        }
    }

    /** Ends the blocking call: drops the listener, or clears an interrupt that already came. */
    fun m() {
        while (true) {
            when (val current = g.get(this)) {
                0 -> if (g.compareAndSet(this, current, 3)) {
                    f?.dispose()
                    return
                }
                1 -> {}
                2 -> {
                    Thread.interrupted()
                    return
                }
                else -> n(current)
            }
        }
    }

    companion object {
        @JvmField
        val g: AtomicIntegerFieldUpdater<InterruptOnCancel> = AtomicIntegerFieldUpdater.newUpdater(InterruptOnCancel::class.java, "state")

        @JvmStatic
        fun n(state: Int): Nothing = throw IllegalStateException("Illegal state $state")
    }
}
