/*
 * One class whose behaviour is picked by the integer variant it is built with; each interface
 * method branches on that number. It acts as a Firebase component factory (transport factories,
 * executors, installations), as a toggle handler that turns event tracking, the crash shield,
 * error-report upload or ANR monitoring on, and as a numeric colour transfer function. It also
 * reads transport contexts from a SQLite event store, logs a push-permission answer, and handles
 * visitor events. The crash and ANR paths share static state on CrashHandler, CrashGuard and
 * AnrHandler, so repeated toggles are guarded by locks, flags and CrashGuard.isRetained checks.
 */
package app.bridge

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import anrreport.AnrHandler
import anrreport.AnrWatchdog
import androidx.compose.animation.core.Easing
import app.crash.CrashHandler
import app.crash2.CrashGuard
import com.facebook.FacebookSdk
import com.facebook.GraphRequest as ApiRequest
import com.facebook.GraphRequest as RequestFactory
import com.facebook.GraphRequestAsyncTask as BatchTask
import com.facebook.GraphRequestBatch as RequestBatch
import com.facebook.internal.FeatureManager
import com.facebook.internal.FeatureManager.Feature
import com.facebook.internal.Utility
import com.facebook.internal.Validate
import com.facebook.internal.instrument.InstrumentData.Builder as ReportLoader
import com.facebook.internal.instrument.InstrumentUtility
import com.google.android.datatransport.TransportFactory
import com.google.android.datatransport.cct.CCTDestination
import com.google.android.datatransport.runtime.Destination
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore as EventStoreHandle
import com.google.android.datatransport.runtime.util.PriorityMapping
import color.DoubleTransform
import color.TransferFunctions
import com.google.android.gms.internal.play_billing.r1_2
import com.google.firebase.FirebaseApp
import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.firebase.concurrent.UiExecutor as SharedExecutor
import com.google.firebase.installations.FirebaseInstallations
import errors.ErrorReportData
import eventtracking.EventTracker
import features.FeatureCallback
import features.ReportInstaller
import java.io.File
import java.util.ArrayList
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import logging.AppLogger
import ordering.VariantComparator
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import reporting.ErrorReporter
import result.ResultCallback
import shield.ReportCallback
import storage.StoreFunction
import tasks.FailureListener
import visit.VisitEvent
import visit.Visitor

/**
 * A variant that no branch names falls through to the else branch of each method: create returns
 * FirebaseInstallations, handleToggle starts ANR monitoring, transformColor returns its input and
 * accept throws.
 */
class ReportingDispatcher(@JvmField val variant: Int) : StoreFunction,
    Easing,
    ComponentFactory<Any?>,
    ResultCallback,
    FeatureCallback,
    FailureListener,
    Visitor,
    DoubleTransform {

    /**
     * The store argument is not read; every instance built this way gets variant 29 and so takes
     * the else branch in each method.
     */
    constructor(store: EventStoreHandle) : this(29)

    /**
     * Called by accept for variant 13, which lets that variant take an event and do nothing with
     * it.
     */
    private fun ignoreEvent(message: VisitEvent) {
    }

    /**
     * Does nothing when enabled is false; the crash-handler install, the crash-shield upload and
     * the ThreadCheck lookup all run only for true.
     */
    private fun setupCrashShield(enabled: Boolean) {
        if (enabled) {
            // Setup crash handler
            synchronized(CrashHandler.lock) {
                // ErrorReporter is enabled on every enabled call while auto-logging is on, even
                // when the handler below is already installed.
                if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                    ErrorReporter.enable()
                }

                // Holding CrashHandler.lock makes this check-then-set atomic, so only the first
                // caller installs a handler and later callers only log a warning.
                if (CrashHandler.instance != null) {
                    Log.w("p8.a", "Already enabled!")
                } else {
                    // The current default handler is read before it is replaced and handed to
                    // CrashHandler.
                    val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
                    CrashHandler.instance = CrashHandler(previousHandler)
                    Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance)
                }
            }

            // Setup crash shield
            if (FeatureManager.isEnabled(Feature.CrashShield)) {
                r1_2.a_3 = true

                // When auto-logging is off or data processing is restricted, nothing is uploaded
                // and the report files stay in place.
                if (FacebookSdk.getAutoLogAppEventsEnabled() && !Utility.isDataProcessingRestricted) {
                    val directory = InstrumentUtility.getInstrumentReportDir()
                    // A null directory, or a null result from listFiles, becomes an empty array,
                    // so the loop just does nothing.
                    val files: Array<File> =
                        if (directory == null) emptyArray() else directory.listFiles(ReportInstaller(3)) ?: emptyArray()
                    val validReports = ArrayList<ApiRequest>()

                    for (file in files) {
                        // Invalid reports are skipped, and a JSONException drops only that one
                        // report while the loop goes on.
                        val report = ReportLoader.load(file)
                        if (report.isValid) {
                            val params = JSONObject()
                            try {
                                params.put("crash_shield", report.toString())
                                // Each request posts the report text under crash_shield to the
                                // path made from the application id plus /instruments, with a
                                // ReportCallback tied to that report.
                                val request = RequestFactory.newPostRequest(
                                    null,
                                    String.format("%s/instruments", FacebookSdk.getApplicationId()),
                                    params,
                                    ReportCallback(report, 0)
                                )
                                validReports.add(request)
                            } catch (ignored: JSONException) {
                            }
                        }
                    }

                    // The batch is built and run on the SDK executor only when at least one
                    // request was made, so an empty folder sends no network call.
                    if (validReports.isNotEmpty()) {
                        val batch = RequestBatch(validReports)
                        Validate.notEmptyAndContainsNoNulls(batch, "requests")

                        BatchTask(batch).executeOnExecutor(FacebookSdk.getExecutor())
                    }
                }

                // This flag is set whenever the CrashShield feature is on, whether or not any
                // report was sent.
                CrashGuard.enabled = true
            }
            // The result of this lookup is not used.
            FeatureManager.isEnabled(Feature.ThreadCheck)
        }
    }

    /**
     * Variant 2 gives a transport factory for the default CCT destination; 3 and 4 both use the
     * legacy one; 14 to 16 return the executor qualified by Background, Blocking or Lightweight;
     * 17 returns the shared UI executor.
     */
    override fun create(container: ComponentContainer): Any? {
        return when (this.variant) {
            2 -> {
                transportFactory(container, CCTDestination.INSTANCE)
            }
            3 -> {
                transportFactory(container, CCTDestination.LEGACY_INSTANCE)
            }
            4 -> {
                transportFactory(container, CCTDestination.LEGACY_INSTANCE)
            }
            14 -> {
                container.get(Qualified.qualified(Background::class.java, ScheduledExecutorService::class.java))
            }
            15 -> {
                container.get(Qualified.qualified(Blocking::class.java, ScheduledExecutorService::class.java))
            }
            16 -> {
                container.get(Qualified.qualified(Lightweight::class.java, ScheduledExecutorService::class.java))
            }
            17 -> {
                SharedExecutor.INSTANCE
            }
            else -> {
                FirebaseInstallations.getInstance(container.get(FirebaseApp::class.java))
            }
        }
    }

    /**
     * The runtime must be initialized with the application Context before getInstance is called,
     * so the two steps keep this order.
     */
    private fun transportFactory(container: ComponentContainer, destination: Destination): TransportFactory {
        TransportRuntime.initialize(container.get(Context::class.java))
        return TransportRuntime.getInstance().newFactory(destination)
    }

    /**
     * Variant 7 sets the EventTracker flag to the given state; 26 and 27 act only when state is
     * true, and so does the else branch.
     */
    override fun handleToggle(state: Boolean) {
        when (this.variant) {
            7 -> {
                if (state) {
                    // Once CrashGuard has retained EventTracker the flag is left alone; any
                    // throwable from setting it goes to CrashGuard.guard instead of to the caller.
                    if (!CrashGuard.isRetained(EventTracker::class.java)) {
                        try {
                            EventTracker.enabledFlag.set(true)
                        } catch (e: Throwable) {
                            CrashGuard.guard(e, EventTracker::class.java)
                        }
                    }
                } else {
                    if (!CrashGuard.isRetained(EventTracker::class.java)) {
                        try {
                            EventTracker.enabledFlag.set(false)
                        } catch (e: Throwable) {
                            CrashGuard.guard(e, EventTracker::class.java)
                        }
                    }
                }
            }
            26 -> setupCrashShield(state)
            27 -> {
                if (state) {
                    // Send saved error reports
                    if (FacebookSdk.getAutoLogAppEventsEnabled() && !Utility.isDataProcessingRestricted) {
                        val directory = InstrumentUtility.getInstrumentReportDir()
                        val exceptionFiles: Array<File> =
                            if (directory == null) emptyArray() else directory.listFiles(ReportInstaller(4)) ?: emptyArray()
                        val validReports = ArrayList<ErrorReportData>()

                        for (exceptionFile in exceptionFiles) {
                            val report = ErrorReportData()

                            val name = exceptionFile.name
                            report.filename = name

                            // When JSON is read, a missing timestamp becomes 0 and a missing
                            // error_message stays null, so a file without a message is left out of
                            // the list below.
                            val errorReport = InstrumentUtility.readFile(name, true)
                            if (errorReport != null) {
                                report.timestamp = errorReport.optLong("timestamp", 0L)
                                report.errorMessage = errorReport.optString("error_message", null)
                            }

                            if (report.errorMessage != null && report.timestamp != null) {
                                validReports.add(report)
                            }
                        }

                        // The sort runs before the cut-off, so the order set by
                        // VariantComparator(5) decides which reports survive a list longer than
                        // 1000.
                        validReports.sortWith(VariantComparator(5))

                        val errorReports = JSONArray()
                        for (i in 0 until validReports.size) {
                            // At most the first 1000 sorted reports go into the payload, and
                            // only those are deleted once sent.
                            if (i >= 1000) {
                                break
                            }
                            errorReports.put(validReports[i])
                        }

                        // For 1500 valid reports, take(1000) passes the same first 1000 that were
                        // put in the array; for 300 it passes all 300. sendReports is still called
                        // when the list is empty.
                        InstrumentUtility.sendReports("error_reports", errorReports, ReportCallback(validReports.take(1000), 1))
                    }
                }
            }
            else -> {
                if (state) {
                    // Setup crash monitor
                    synchronized(AnrHandler::class.java) {
                        if (!CrashGuard.isRetained(AnrHandler::class.java)) {
                            try {
                                if (!AnrHandler.started.getAndSet(true)) {
                                    if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                                        AnrHandler.startReporting()
                                    }

                                    // Start ANR monitor
                                    if (!CrashGuard.isRetained(AnrWatchdog::class.java)) {
                                        try {
                                            // The watchdog task runs at once and then every 500 ms
                                            // on the watchdog executor, for example at 0, 500 and
                                            // 1000 ms.
                                            AnrWatchdog.executor.scheduleAtFixedRate(
                                                AnrWatchdog.cache,
                                                0L,
                                                500,
                                                TimeUnit.MILLISECONDS
                                            )
                                        } catch (e: Throwable) {
                                            // A failure while scheduling is charged to
                                            // AnrWatchdog, while one in the outer block is charged
                                            // to AnrHandler; in both cases started stays true.
                                            CrashGuard.guard(e, AnrWatchdog::class.java)
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                CrashGuard.guard(e, AnrHandler::class.java)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onFailure(e: Exception?) {
    }

    /**
     * Easing as the identity: a fraction of 0.3 gives 0.3.
     */
    override fun transform(fraction: Float): Float {
        return fraction
    }

    override fun transformColor(value: Double): Double {
        return when (this.variant) {
            19 -> {
                // The curve is applied to the absolute value and copySign puts the sign back, so
                // f(-x) equals -f(x). Below the threshold, 0.001 becomes 0.001 / 0.07739938 ≈
                // 0.01292.
                val absV = if (value < 0.0) -value else value
                Math.copySign(
                    if (absV >= 0.0031308049535603718)
                        (Math.pow(absV, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                    else absV / 0.07739938080495357,
                    value
                )
            }
            20 -> {
                // Same sign handling as variant 19. For -0.5, which is above 0.04045,
                // pow(0.9478673 × 0.5 + 0.0521327, 2.4) = pow(0.5261, 2.4) ≈ 0.2141, so the result
                // is about -0.2141.
                val absV = if (value < 0.0) -value else value
                Math.copySign(
                    if (absV >= 0.04045) Math.pow(0.9478672985781991 * absV + 0.05213270142180095, 2.4)
                    else absV * 0.07739938080495357,
                    value
                )
            }
            21 -> {
                // Variants 21 to 24 hand the value to TransferFunctions with one of two shared
                // parameter sets: params for 21 and 22, alternateParams for 23 and 24.
                TransferFunctions.encode(
                    TransferFunctions.params,
                    value
                )
            }
            22 -> {
                TransferFunctions.decode(
                    TransferFunctions.params,
                    value
                )
            }
            23 -> {
                TransferFunctions.encodeAlternate(
                    TransferFunctions.alternateParams,
                    value
                )
            }
            24 -> {
                TransferFunctions.decodeAlternate(
                    TransferFunctions.alternateParams,
                    value
                )
            }
            else -> value
        }
    }

    override fun apply(`object`: Any?): Any {
        // The argument must be a SQLiteDatabase or the cast throws. The join keeps only contexts
        // that have at least one event, and distinct stops a context from being listed once per
        // event.
        val query: Cursor = (`object` as SQLiteDatabase).rawQuery(
            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
            arrayOf<String>()
        )
        val backendContextList: ArrayList<Any?>
        try {
            backendContextList = ArrayList()
            while (query.moveToNext()) {
                val builder = TransportContext.builder()
                // Only columns 1 to 3 are read; the selected _id is not put into the builder.
                builder.setBackendName(query.getString(1))
                builder.setPriority(PriorityMapping.valueOf(query.getInt(2)))
                val extras = query.getString(3)
                // Stored extras are Base64 text decoded with the default flags; a null column
                // leaves extras null.
                builder.setExtras(if (extras == null) null else Base64.decode(extras, 0))
                backendContextList.add(builder.build())
            }
        } finally {
            // The finally block closes the cursor even when a builder call throws part way.
            query.close()
        }
        return backendContextList
    }

    override fun deliver(result: Any?) {
        // The result must be a Boolean; null or any other type makes the cast throw before
        // anything is logged.
        if (result as Boolean) {
            AppLogger.tree.log("User approved push notifications")
            return
        }
        AppLogger.tree.log("User denied access for push notifications")
    }

    override fun accept(message: VisitEvent) {
        when (this.variant) {
            13 -> {
                ignoreEvent(message)
            }
            else -> {
                // Level 3 is Log.DEBUG, so the message is written only when debug logging is on
                // for that tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "AnalyticsConnector now available.", null)
                }
                // Any variant other than 13 calls message.get() and then always throws
                // ClassCastException.
                message.get().javaClass
                throw ClassCastException()
            }
        }
    }
}
