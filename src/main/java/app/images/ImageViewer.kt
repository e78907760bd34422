package app.images

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens an image in the viewer the user picks. */
object ImageViewer {
    @JvmStatic
    fun open(activity: Activity, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "image/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
