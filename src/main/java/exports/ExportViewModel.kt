/*
 * Drives the export screens. It creates an export on the server, polls for that export's state
 * with a growing delay, lists existing exports filtered by type, and marks an export as seen. Each
 * network call runs on the IO dispatcher, and the results go back to a single listener. Every
 * failure is routed the same way: errors matched by isCollectorError go to onEnd, and all others
 * go to onError. createExport must succeed before fetchExport, because it sets exportId.
 * fetchExport(false) must also run before fetchExport(true), because it initializes delayParams.
 */
package exports

import app.adapter.ObjectAdapter as TokenApi
import app.datasource.ExportSourceHolder as AssetInternetState
import app.export.ExportFormPresenter as BaseViewModel
import app.export2.DelayParameters
import app.export2.ExportCallback as ExportListener
import com.telbelia.api.rest.model.Export
import app.maps.internal.CoroutineUtils.isNetworkError as isCollectorError
import export.ui.ExportViewModel as ExportFilter
import export.ui.ExportFormat
import export.ExportMapper
import export.ExportModel
import export.createExport
import export.getExport
import export.getExports
import export.updateExport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.oblanex.Delegate as ExportRepository
import api.requests.Failure
import api.requests.Success
import app.auth.BodyResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ExportViewModel(
    private val api: TokenApi,
    private val exportRepository: ExportRepository,
    private val assetInternetState: AssetInternetState,
    private val exportConfig: AssetInternetState
) : BaseViewModel(4) {
    /**
     * Set only by createExport, from the Location header. fetchExport reads it with !!, so it
     * throws if no export was created first.
     */
    var exportId: String? = null
    var format: ExportFormat? = null
    var selectedPosition: Int = 0
    var listener: ExportListener? = null
    /**
     * Assigned only by fetchExport(false). A retry before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var delayParams: DelayParameters
    var filter = ExportFilter()
    var items = ArrayList<Any>()
    val itemMap = HashMap<Any, Any>()
    /**
     * Coroutines launched here resume on the main thread after each IO call, so listener callbacks
     * run there.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main)
    /** The exports on screen, newest first. */
    val pendingRequests = ArrayList<ExportModel>()
    /** Download id to list position of the downloads running. */
    val requestCache = HashMap<Long, Int>()
    /** The export whose download waits for the storage permission. */
    var pendingExport: ExportModel? = null
    /**
     * The list position paired with pendingExport, handed to downloadExport by retryDownload.
     */
    var pendingPosition: Int = 0

    /** Lists the generated exports of the given type ("all" for every type). */
    suspend fun loadExports(type: String) {
        // A suspend function that launches nothing itself, so the caller's coroutine decides where
        // the result is delivered.
        val response = withContext(Dispatchers.IO) { exportRepository.getExports() }
        when (response) {
            is Success -> {
                // Cleared only on success, so a failed reload keeps the previous list.
                pendingRequests.clear()
                for (item in (response.data as app.auth.LinkHeaderResponse).items) {
                    val export = item as Export
                    // An export is skipped when it has no data or is deleted; a null deleted flag
                    // counts as not deleted. For example, type "csv" keeps only exports whose type
                    // prints as "csv".
                    if (export.data != null && export.deleted != true && (type == "all" || export.type.toString() == type)) {
                        pendingRequests.add(ExportMapper.toModel(export))
                    }
                }
                listener?.onItems(pendingRequests)
            }
            is Failure -> {
                // Errors matched by isCollectorError end the flow quietly, and any other error is
                // reported.
                if (isCollectorError(response.error)) {
                    listener?.onEnd()
                } else {
                    listener?.onError(response.error)
                }
            }
        }
    }

    /** Downloads the export that waited for the storage permission. */
    fun retryDownload() {
        val export = pendingExport ?: return
        // Cleared before the call, so a second retry does nothing. If the listener is not an
        // AllDataExportFragment, the export is dropped.
        pendingExport = null
        (listener as? export.ui.AllDataExportFragment)?.downloadExport(export, pendingPosition)
    }


    fun createExport(export: Export) {
        scope.launch {
            val response = withContext(Dispatchers.IO) { api.createExport(export) }
            when (response) {
                is Success -> {
                    val headers = (response.data as BodyResponse).headers
                    // With no Location header, no callback fires at all.
                    if (headers["Location"] != null) {
                        // For a value like /exports/42, split("/") yields "", "exports", "42", so
                        // index 2 picks 42. The leading slash is what makes the id the third
                        // element.
                        val location = (headers["Location"] as List<*>?)?.get(0) as String?
                        // the id of the created export is the third segment of the Location header
                        exportId = location!!.split("/")[2]
                        listener?.onLoadFinished()
                    }
                }
                is Failure -> {
                    if (isCollectorError(response.error)) {
                        listener?.onEnd()
                    } else {
                        listener?.onError(response.error)
                    }
                }
            }
        }
    }

    /**
     * The first call resets the delay to 300 ms and requests at once. Each retry waits the current
     * delay, then doubles it, so successive retries wait 300, 600, 1200, 2400, 3000, 3000 ms.
     */
    fun fetchExport(isRetry: Boolean) {
        scope.launch {
            if (!isRetry) {
                val params = DelayParameters()
                params.currentDelay = 300L
                delayParams = params
            } else {
                delay(delayParams.currentDelay)
                // double the wait before the next attempt, up to 3 seconds
                val next = (delayParams.currentDelay * 2.0).toLong()
                delayParams.currentDelay = if (next > 3000L) 3000L else next
            }
            val response = withContext(Dispatchers.IO) { exportRepository.getExport(exportId!!) }
            when (response) {
                is Success -> {
                    val export = (response.data as BodyResponse).body as Export
                    // No looping happens here; the listener decides whether to call
                    // fetchExport(true) again.
                    listener?.onExportSuccess(export)
                }
                is Failure -> {
                    if (isCollectorError(response.error)) {
                        listener?.onEnd()
                    } else {
                        listener?.onError(response.error)
                    }
                }
            }
        }
    }

    fun saveExport(exportModel: Export) {
        // The passed object is changed before the request, so the caller sees seen and modified
        // set even if the update fails.
        exportModel.setSeen(true)

        val sdf =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        // The timestamp is taken in UTC with millisecond precision, independent of the device time
        // zone.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val currentDateandTime: String = sdf.format(Date())

       exportModel.modified = currentDateandTime

        scope.launch {
            val response = withContext(Dispatchers.IO) { assetInternetState.updateExport(exportModel) }
            // A successful update triggers no callback.
            if (response is Failure) {
                if (isCollectorError(response.error)) {
                    listener?.onEnd()
                } else {
                    listener?.onError(response.error)
                }
            }
        }
    }

}
