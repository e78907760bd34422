/*
 * Wraps ExportAdapter so that a plain RecyclerView.Adapter can serve an OnExportPressedListener.
 * The three row actions are forwarded to that listener, and count, creation and binding are
 * delegated to the inner adapter. ViewHolder only wraps the inner ExportFileViewHolder so that it
 * can be handed back to the inner adapter.
 */
package com.garlalio.android.expensoor.activities.export

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlalio.android.expensoor.activities.export.domain.models.ExportModel
import export.ui.ExportAdapter
import export.ui.ExportFileViewHolder
import export.ui.ExportItemActions

/** The exports list; rows are bound (and the download spinner run) by the export tab's ExportAdapter. */
class ExportsAdapter(exports: List<ExportModel>, listener: OnExportPressedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnExportPressedListener {
        fun onDownloadExportPressed(exportModel: ExportModel, row: Int)
        fun onShareExportPressed(exportModel: ExportModel)
        fun onOpenExportPressed(exportModel: ExportModel)
    }

    class ViewHolder(val row: ExportFileViewHolder) : RecyclerView.ViewHolder(row.itemView)

    private val rows = ExportAdapter(exports, object : ExportItemActions {
        override fun downloadFile(exportModel: ExportModel, position: Int) = listener.onDownloadExportPressed(exportModel, position)
        override fun openFile(exportModel: ExportModel) = listener.onOpenExportPressed(exportModel)
        override fun shareFile(exportModel: ExportModel) = listener.onShareExportPressed(exportModel)
    })

    override fun getItemCount(): Int = rows.itemCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(rows.onCreateViewHolder(parent, viewType) as ExportFileViewHolder)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        rows.onBindViewHolder((holder as ViewHolder).row, position)

    /**
     * Callers pass the wrapper holder of the row being downloaded, and the loading state starts on
     * its inner row.
     */
    fun startDllAnimation(row: ViewHolder) = rows.startLoading(row.row)
}
