/*
 * Glide target that compresses a loaded bitmap as JPEG at quality 90 into attachment.jpg in the
 * cache directory, then opens that file in the image viewer through a FileProvider content URI.
 */
package app.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.content.FileProvider
import app.images.ImageViewer
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.io.FileOutputStream

/**
 * Receives a loaded image. Kind 1 writes it to the cache directory and opens it in the image
 * viewer.
 */
class ImageTarget(private val activity: Activity, @JvmField val kind: Int) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val file = File(activity.cacheDir, "attachment.jpg")
        // use closes the stream even when compress throws, and the file is closed before its URI
        // is built.
        FileOutputStream(file).use { resource.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val uri = FileProvider.getUriForFile(activity, "com.garlalio.android.expensoor.cache_directory_provider", file)
        ImageViewer.open(activity, uri)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
