/*
 * Turns the result of a background PDF preview load into view updates and a yes/no callback.
 * PdfImageLoader makes one instance with kind 0 as the success handler and one with kind 1 as the
 * error handler. invoke updates the request's image view, then reports the outcome.
 */
package app.pdf

import android.graphics.Bitmap
import android.widget.ImageView
import app.animation.functions.ResultCallback
import transforms.Transform
import com.garlalio.android.expensoor.R

// Kind 0 shows the rendered bitmap, any other kind shows the fallback image for a failure
class PdfCallback : Transform {
    @JvmField
    val kind: Int
    @JvmField
    val callback: ResultCallback
    @JvmField
    val request: PdfRequest

    constructor(request: PdfRequest, callback: ResultCallback, kind: Int) {
        this.kind = kind
        this.request = request
        this.callback = callback
    }

    /**
     * The value must be a Bitmap for kind 0 and a Throwable for any other kind, or the cast
     * throws. The view is always updated before the callback gets the outcome along with the same
     * request.
     */
    override fun invoke(value: Any): Any {
        val unit = Unit
        var callback = callback
        var request = request
        when (kind) {
            0 -> {
                val bitmap = value as Bitmap
                val renderer = PdfImageLoader.currentRenderer
                val imageView = request.imageView
                PdfImageLoader.showBitmap(bitmap, imageView)
                callback.invoke(true, request)
                return unit
            }
            else -> {
                val e = value as Throwable
                val imageView2 = request.imageView
                imageView2.setImageResource(R.drawable.bg_card_full)
                imageView2.scaleType = ImageView.ScaleType.CENTER_INSIDE
                callback.invoke(false, request)
                return unit
            }
        }
    }
}
