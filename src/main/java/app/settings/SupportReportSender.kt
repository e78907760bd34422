/*
 * Sends a support report off the main thread. As a suspend function it switches to Dispatchers.IO
 * and calls send on a SendLogsCoroutine built from its six fields.
 */
package app.settings

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * All six fields are passed to SendLogsCoroutine unchanged and in constructor order.
 */
class SupportReportSender(
    val fragmentManager: FragmentActivity,
    val includeLogs: Boolean,
    val reportSubject: String,
    val count: Int,
    val dialogFragment: SupportDialogFragment,
    val includeDatabase: Boolean
) : suspend (CoroutineScope) -> Unit {

    // Runs the report work on the IO dispatcher.
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            SendLogsCoroutine(
                fragmentManager,
                includeLogs,
                reportSubject,
                count,
                dialogFragment,
                includeDatabase
            ).send()
        }
    }

}
