/*
 * Passes a content uri to other apps through a chooser, either to view it or to send it, and
 * grants them read access to it.
 */
package sharing

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens or shares an exported file with the apps that handle it. */
object ExportIntents {
    @JvmStatic
    fun open(uri: Uri, activity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, activity.contentResolver.getType(uri))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
    }

    @JvmStatic
    fun share(uri: Uri, activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType(activity.contentResolver.getType(uri) ?: "*/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
