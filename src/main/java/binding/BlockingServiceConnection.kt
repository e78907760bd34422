/*
 * Lets a caller wait on connectLatch until an Android service bind completes; the binder is stored
 * before the latch is released, and a null binding releases it with binder left null.
 */
package binding

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import java.util.concurrent.CountDownLatch

internal class BlockingServiceConnection : ServiceConnection {
    // Released once the service is bound or reports a null binding.
    val connectLatch = CountDownLatch(1)
    var binder: IBinder? = null

    override fun onServiceConnected(name: ComponentName, serviceBinder: IBinder) {
        // Assigned before countDown so a thread released by await() reads the binder, as
        // CountDownLatch orders writes before countDown ahead of the return from await().
        this.binder = serviceBinder
        connectLatch.countDown()
    }

    override fun onServiceDisconnected(name: ComponentName) {}
    override fun onNullBinding(name: ComponentName) = connectLatch.countDown()
}
