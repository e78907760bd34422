package threads

import android.os.Process
import java.util.concurrent.ThreadFactory

/** Makes background threads named by kind; kind 3 runs the active resources' cleanup. */
class NamedThreadFactory(@JvmField val kind: Int) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread({
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        runnable.run()
    }, "app-active-resources-$kind")
}
