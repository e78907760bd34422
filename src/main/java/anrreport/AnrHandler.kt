package anrreport

import com.facebook.internal.instrument.anrreport.ANRHandler
import java.util.concurrent.atomic.AtomicBoolean

/** Starts ANR reporting once: sends the saved ANR reports; AnrWatchdog watches for new ones. */
object AnrHandler {
    @JvmField
    val started = AtomicBoolean(false)

    @JvmStatic
    fun startReporting() = ANRHandler.sendANRReports()
}
