/*
 * Adapts a fixed list of ExportModel items into rows that show the file name with its formatted
 * size, a status icon and a share button. Binding wires the row and the icon to
 * ExportActionClickListener and the share button to ExportPairClickListener, each given this
 * adapter and the item. Callers can then use startLoading to show a spinning loader or refresh to
 * rebind. The icon and the share button's visibility follow the item's downloaded flag on each
 * bind. The context is captured when view holders are created, so startLoading needs at least one
 * created holder first.
 */
package export.ui

import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.RecyclerView
import com.garlalio.android.expensoor.R
import export.ExportModel

internal class ExportAdapter constructor(private val exports: List<ExportModel>, @JvmField val onExportPressedListener: ExportItemActions) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onCreateViewHolder; onBindViewHolder and startLoading read it, and reading it before
     * any holder is created throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    override fun getItemCount(): Int {
        return exports.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.export_row, parent, false)
        // Placeholder listener; onBindViewHolder always replaces it with
        // ExportActionClickListener.
        view.setOnClickListener(NoOpClickListener())
        return ExportFileViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val exportFileViewHolder = holder as ExportFileViewHolder
        val exportModel = exports[position]
        // Row and icon get the same listener class, told apart only by the trailing 0 or 1.
        exportFileViewHolder.itemView.setOnClickListener(ExportActionClickListener(this, exportModel, exportFileViewHolder, position, 0))
        // formatFileSize turns the byte count into a short unit string, e.g. 1500000 shows as
        // about 1.5 MB after the name.
        exportFileViewHolder.fileName.text = "${exportModel.exportData.filename} ${Formatter.formatFileSize(context, exportModel.exportData.filesize.toLong())}"
        exportFileViewHolder.icon.setOnClickListener(ExportActionClickListener(this, exportModel, exportFileViewHolder, position, 1))
        exportFileViewHolder.shareButton.setOnClickListener(ExportPairClickListener(0, this, exportModel))

        // Each bind overwrites the icon, so a loader started by startLoading lasts only until the
        // row is rebound, for example by refresh.
        if (exportModel.downloaded) {
            exportFileViewHolder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_done_24px))
            if (exportFileViewHolder.icon.animation != null) exportFileViewHolder.icon.animation.cancel()
            exportFileViewHolder.shareButton.visibility = View.VISIBLE
        } else {
            exportFileViewHolder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_downloadicon))
            exportFileViewHolder.icon.clearAnimation()
            exportFileViewHolder.shareButton.visibility = View.GONE
        }
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    fun startLoading(exportFileViewHolder: ExportFileViewHolder) {
        exportFileViewHolder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_loader))
        // Pivots at half the view's own width and height, so the icon spins around its centre, one
        // full turn per 1000 ms, forever, at constant speed.
        val anim = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        anim.duration = 1000
        anim.repeatCount = Animation.INFINITE
        anim.repeatMode = Animation.RESTART
        anim.interpolator = LinearInterpolator()
        // The image is set again inside the posted runnable so it is in place when the animation
        // starts on the view's message queue.
        exportFileViewHolder.icon.post {
            exportFileViewHolder.icon.setImageDrawable(context.getDrawable(R.drawable.ic_loader))
            exportFileViewHolder.icon.startAnimation(anim)
        }
    }
}
