package com.garlalio.android.expensoor.activities.export

import android.content.Intent
import androidx.core.app.JobIntentService
import api.requests.ExportDataSource
import app.oblanex.Delegate
import com.garlalio.android.expensoor.App
import com.telbelia.api.rest.model.Notification
import export.ui.ExportDownloadAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Downloads the file of the export that an EXPORT notification names, once the server has
 * generated it. The export id comes as the extra keyed by the EXPORT type.
 */
class ExportDownloadService : JobIntentService() {
    companion object {
        const val JOB_ID = 4301
    }

    lateinit var getExportStatusUseCase: Delegate

    override fun onCreate() {
        super.onCreate()
        getExportStatusUseCase = Delegate((application as App).appComponent.preferences.get() as ExportDataSource)
    }

    override fun onHandleWork(intent: Intent) {
        val id = intent.getStringExtra(Notification.Type.EXPORT.toString()) ?: return
        // The action shows its outcome in toasts, so it runs on the main thread; the request
        // itself moves to the IO dispatcher.
        runBlocking(Dispatchers.Main) { ExportDownloadAction(this@ExportDownloadService, id) }
    }
}
