package exports

import api.TokenApi
import assets.AssetInternetState
import base.BaseViewModel
import com.telbelia.api.rest.model.Export
import errors.isCollectorError
import filter.ExportFilter
import format.ExportFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.ExportRepository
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
    var exportId: String? = null
    var format: ExportFormat? = null
    var selectedPosition: Int = 0
    var listener: ExportListener? = null
    lateinit var delayParams: DelayParameters
    var filter = ExportFilter()
    var items = ArrayList<Any>()
    val itemMap = HashMap<Any, Any>()
    /**
     * Listener callbacks run on Main; each request itself moves to Dispatchers.IO.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    fun createExport(export: Export) {
        scope.launch {
            val response = withContext(Dispatchers.IO) { api.createExport(export) }
            when (response) {
                is Success -> {
                    val headers = (response.data as BodyResponse).headers
                    // Without a Location header, exportId stays unset and no listener is called.
                    if (headers["Location"] != null) {
                        val location = headers["Location"]?.get(0)
                        // the id of the created export is the third segment of the Location header
                        exportId = location!!.split("/")[2]
                        listener?.onStart3()
                    }
                }
                is Failure -> {
                    // Collector errors end the flow through onEnd; all other failures go to
                    // onError.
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
     * With isRetry false there is no wait and the delay resets to 300 ms; retry waits then run
     * 300, 600, 1200, 2400, then 3000 ms each.
     */
    fun fetchExport(isRetry: Boolean) {
        scope.launch {
            if (!isRetry) {
                val params = DelayParameters()
                params.delayMillis = 300L
                delayParams = params
            } else {
                // A non-retry call must come first, or the lateinit delayParams throws here.
                delay(delayParams.delayMillis)
                // double the wait before the next attempt, up to 3 seconds
                val next = (delayParams.delayMillis * 2.0).toLong()
                delayParams.delayMillis = if (next > 3000L) 3000L else next
            }
            // createExport must have set exportId first; a null id throws here.
            val response = withContext(Dispatchers.IO) { exportRepository.getExport(exportId!!) }
            when (response) {
                is Success -> {
                    val export = (response.data as BodyResponse).dataObject as Export
                    listener?.onExportReady(export)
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
        // Seen and modified are set before sending and stay set if the update fails.
        exportModel.setSeen(true)

        // Stamp is UTC with milliseconds, so it does not depend on the device time zone.
        val sdf =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val currentDateandTime: String = sdf.format(Date())

       exportModel.modified = currentDateandTime

        scope.launch {
            val response = withContext(Dispatchers.IO) { assetInternetState.updateExport(exportModel) }
            // Success is silent; only failures reach the listener.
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
