/*
 * Fetches a PDF from the URL in path and copies the stream into a cache file through
 * PdfImageLoader. It then opens a renderer on that file and returns the first page as a bitmap.
 */
package images

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.widget.ImageView
import app.pdf.PdfImageLoader
import java.net.URL
import java.util.concurrent.Callable

/** Downloads the PDF at path into the cache and renders its first page (kind 6). */
class ContextImageTask(
    private val context: Context,
    private val path: String,
    private val imageView: ImageView,
    private val kind: Int
) : Callable<Bitmap> {
    override fun call(): Bitmap {
        val file = URL(path).openStream().use { PdfImageLoader.copyToCache(context, it) }
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        // If PdfRenderer cannot open the file, no renderer owns the descriptor, so it is closed
        // here before the error is rethrown.
        val renderer = try {
            PdfRenderer(descriptor)
        } catch (e: Exception) {
            descriptor.close()
            throw e
        }
        PdfImageLoader.currentRenderer = renderer
        return PdfImageLoader.renderFirstPage(renderer) ?: throw IllegalStateException("The PDF has no page: $path")
    }
}
