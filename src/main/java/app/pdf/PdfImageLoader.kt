/*
 * Shows a preview for an attachment path in an image view, choosing by prefix. Paths starting with
 * http are queued and loaded on a background scheduler. Content URIs are copied to a cache file
 * and their first PDF page is rendered at once. Any other path gets a fallback drawable. The
 * loading flag and pendingRequests are state shared with the PdfCallback handlers that loadImage
 * installs, and currentRenderer holds the one PdfRenderer kept open between calls.
 */
package app.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import app.animation.functions.ResultCallback
import app.entries.ActionWrapper
import app.rx.providers.SchedulerRegistry
import io.reactivex.Single
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.schedulers.Schedulers as RxSchedulers
import images.ContextImageTask
import logging.AppLog
import com.garlalio.android.expensoor.R
import java.util.concurrent.Executor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.PriorityQueue

object PdfImageLoader {
    @JvmField var currentRenderer: PdfRenderer? = null
    var loading = false
    val pendingRequests: PriorityQueue<PdfRequest> = PriorityQueue()

    /**
     * Returns null for a missing renderer or a document with no pages; otherwise returns a bitmap
     * the size of page 0. The page is closed before returning because a PdfRenderer allows only
     * one open page at a time.
     */
    fun renderFirstPage(renderer: PdfRenderer?): Bitmap? {
        if (renderer == null) return null

        if (renderer.pageCount <= 0) return null
        val currentPage = renderer.openPage(0)

        // Create a new bitmap and render the page contents into it.
        val bitmap = Bitmap.createBitmap(
            currentPage.width,
            currentPage.height,
            Bitmap.Config.ARGB_8888
        )
        currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

        currentPage.close()
        return bitmap
    }

    @JvmStatic fun loadImage(context: Context, path: String, imageView: ImageView) {
        if (path.startsWith("http")) {
            AppLog.logger.d("[app] attachment loadImage loading:$loading path:$path")
            val request = PdfRequest()
            request.path = path
            request.imageView = imageView
            // contains relies on PdfRequest's equals and the queue's ordering relies on it being
            // comparable, so a request equal to one already queued is not added again.
            if (!pendingRequests.contains(request)) {
                pendingRequests.add(request)
            }
            if (!loading) {
                // peek leaves the head in the queue, and only the head is loaded, which may not be
                // the request just added.
                val item: PdfRequest = pendingRequests.peek()
                val callback = ResultCallback(context, 8)
                // Render on the background scheduler and deliver the result on the main scheduler
                val source = Single.fromCallable(
                    ContextImageTask(
                        context,
                        item.path,
                        item.imageView,
                        6
                    )
                )
                val scheduler = SchedulerRegistry.secondScheduler
                ObjectHelper.requireNonNull(scheduler, "scheduler is null")
                // Results are delivered through an executor that posts each task to the main
                // looper's Handler, so the view updates in PdfCallback run on the UI thread.
                val mainScheduler = RxSchedulers.from(Executor { Handler(Looper.getMainLooper()).post(it) })
                val onSuccess = ActionWrapper(PdfCallback(item, callback, 0), 24)
                val onError = ActionWrapper(PdfCallback(item, callback, 1), 25)
                // Set before subscribing: later calls only queue until the callback clears it and
                // loads the next head.
                loading = true
                source.subscribeOn(scheduler).observeOn(mainScheduler).subscribe(onSuccess, onError)
            }
        } else if (path.startsWith("content://")) {
            AppLog.logger.d("[app] attachment loadImage content path:$path")
            val descriptor = ParcelFileDescriptor.open(
                copyToCache(
                    context,
                    context.contentResolver.openInputStream(Uri.parse(path))
                ),
                805306368
            )
            // The previous renderer is closed before it is replaced, so at most one stays open;
            // each one reads the cache copy, which the next content call overwrites.
            if (descriptor != null) {
                currentRenderer?.close()
                currentRenderer = PdfRenderer(descriptor)
            }
            showBitmap(renderFirstPage(currentRenderer), imageView)
        } else {
            AppLog.logger.d("[app] attachment loadImage none path:$path")
            imageView.setImageResource(R.drawable.bg_card_full)
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
    }

    /**
     * A null bitmap gets the fallback drawable, centred; any exception thrown by the view is
     * logged and not rethrown.
     */
    fun showBitmap(bitmap: Bitmap?, view: ImageView) {
        AppLog.logger.d("[app] attachment showPdfRenderedImage bitmap:$bitmap")
        try {
            if (bitmap != null) {
                view.setImageBitmap(bitmap)
            } else {
                view.setImageResource(R.drawable.bg_card_full)
                view.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
        } catch (e: Exception) {
            AppLog.logger.e(e, "Could not render pdf.")
        }
    }

    /**
     * Always writes to the same document.pdf in the cache directory, replacing the previous copy.
     * A null stream leaves an empty file. Both streams are closed in finally even when copying
     * throws, and the IOException then reaches the caller.
     */
    @Throws(IOException::class)
    fun copyToCache(context: Context, inputStream: InputStream?): File {
        val reportFile = File(context.cacheDir, "document.pdf")
        val out = FileOutputStream(reportFile)
        try {
            if (inputStream != null) {
                inputStream.copyTo(out)
            }
        } finally {
            inputStream?.close()
            out.close()
        }
        return reportFile
    }
}
