/*
 * Suspends to fetch one export's status by id, running only the use-case call on the IO
 * dispatcher. On success it expects an Export body. When that body is GENERATED with file data, it
 * enqueues a system DownloadManager request saving the file under the public Downloads folder. A
 * GENERATED status without data, or a GENERATING status, is only logged. A failure shows a long
 * toast, either the no-network message or the error's text.
 */
package export.ui

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import api.requests.Failure
import api.requests.Success
import app.auth.BodyResponse
import export.getExport
import app.maps.internal.CoroutineUtils
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.export.ExportDownloadService
import com.telbelia.api.rest.model.Export
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog

suspend fun ExportDownloadAction(service: ExportDownloadService, id: String) {
    val getExportStatusUseCase = service.getExportStatusUseCase
    // After withContext returns, the rest resumes on the caller's dispatcher, where the Toast and
    // DownloadManager calls are made.
    when (val result = withContext(Dispatchers.IO) {
        getExportStatusUseCase.getExport(id)
    }) {
        is Success -> {
            // Casts the result payload, throwing ClassCastException if it is not a BodyResponse
            // wrapping an Export.
            val exportResponse = object { val body = (result.data as BodyResponse).body as Export }
            if (exportResponse.body.status == Export.Status.GENERATED) {
                if (exportResponse.body.data != null) {

                    // The URL is plain concatenation, so the path must already end with a
                    // separator, e.g. a path ending in "/" followed by "report.csv".
                    val uri = Uri.parse(exportResponse.body.data.path + exportResponse.body.data.filename)
                    // The notification stays after completion, the download may use metered and
                    // roaming networks, and the saved file keeps the server's filename.
                    DownloadManager.Request(uri)
                            .setTitle(exportResponse.body.data.filename)
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            .setDescription(service.applicationContext.getString(R.string.export_downloading))
                            .setAllowedOverMetered(true)
                            .setAllowedOverRoaming(true)
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, exportResponse.body.data.filename)
                            .also {
                                (service.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(it)
                            }

                } else {
                    AppLog.logger.log("Status = GENERATED but no file data in received JSON")
                }
            } else if (exportResponse.body.status == Export.Status.GENERATING) {
                // Any status other than GENERATED or GENERATING is ignored without a log.
                AppLog.logger.log("Export status still generating after push notification")
            }
        }
        is Failure -> result.error.let {
            if (CoroutineUtils.isNetworkError(it))
                Toast.makeText(service.applicationContext, service.resources.getString(R.string.error_no_network_connection), Toast.LENGTH_LONG)
            else
                Toast.makeText(service.applicationContext, it.toString(), Toast.LENGTH_LONG)
        }.show()
    }
}
