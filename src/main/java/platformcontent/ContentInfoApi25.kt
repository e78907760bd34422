package platformcontent

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

/** Content committed by a keyboard, backed by the platform's InputContentInfo. */
class ContentInfoApi25(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) {
    @JvmField
    val info = InputContentInfo(contentUri!!, description!!, linkUri)
}
