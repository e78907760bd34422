package export

import api.requests.ExportDataSource
import api.requests.Failure
import api.requests.InteractionEdge
import api.requests.ReportDataSource
import api.requests.Result
import api.requests.Success
import app.adapter.ObjectAdapter
import app.auth.OAuthManager
import app.datasource.ExportSourceHolder
import app.oblanex.Delegate
import app.support.ResourceRequest
import com.telbelia.api.rest.model.Export
import com.telbelia.api.rest.model.Report

/*
 * The /exports and /reports requests of the export screens. The API holders that the app's graph
 * builds around an ExportDataSource or a ReportDataSource run them; each answers Success with the
 * BodyResponse (or, for lists, the LinkHeaderResponse) or Failure with the error. Call them off the
 * main thread.
 */

private fun call(block: () -> Any): Result = try {
    Success(block())
} catch (e: Exception) {
    Failure(e)
}

private fun exports(source: Any?) = ResourceRequest((source as InteractionEdge).token as OAuthManager, 9)

private fun reports(source: Any?) = ResourceRequest((source as InteractionEdge).token as OAuthManager, 16)

private val noQuery: Map<Any?, Any?> get() = HashMap()

/** POST /exports: the server starts generating the file; the Location header names the export. */
fun ObjectAdapter.createExport(export: Export): Result = call { exports(target as ExportDataSource).postItem(export) }

/** GET /exports/{id}. */
fun Delegate.getExport(id: String): Result = call { exports(delegate as ExportDataSource).fetchById(id) }

/** GET /exports, newest first as the server keeps them. */
fun Delegate.getExports(): Result = call { exports(delegate as ExportDataSource).fetchAll(noQuery, true) }

/** PUT /exports/{id}. */
fun ExportSourceHolder.updateExport(export: Export): Result = call { exports(exportDataSource).updateExport(export) }

/** POST /reports. */
fun ObjectAdapter.saveReport(report: Report): Result = call { reports(target as ReportDataSource).postItem(report) }

/** GET /reports. */
fun Delegate.getReports(): Result = call { reports(delegate as ReportDataSource).fetchAll(noQuery, true) }

/** PUT /reports/{id}. */
fun Delegate.updateReport(report: Report): Result = call { reports(delegate as ReportDataSource).updateReport(report) }

/** POST /reports/{id}/send: the server e-mails the report now. */
fun Delegate.sendReport(id: String): Result = call { reports(delegate as ReportDataSource).sendReport(id) }
