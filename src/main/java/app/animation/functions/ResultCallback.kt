package app.animation.functions

import android.content.Context
import app.pdf.PdfImageLoader
import app.pdf.PdfRequest

/** Told when a queued load ends; kind 8 is the PDF preview queue, which then loads the next one. */
class ResultCallback(private val context: Context, private val kind: Int) {
    fun invoke(success: Boolean, request: PdfRequest) {
        PdfImageLoader.pendingRequests.remove(request)
        PdfImageLoader.loading = false
        val next = PdfImageLoader.pendingRequests.peek() ?: return
        PdfImageLoader.loadImage(context, next.path, next.imageView)
    }
}
