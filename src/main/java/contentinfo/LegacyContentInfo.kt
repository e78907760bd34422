package contentinfo

import android.content.ClipDescription
import android.net.Uri

/** Content committed by a keyboard, on releases before API 25. */
class LegacyContentInfo(@JvmField val contentUri: Uri?, @JvmField val description: ClipDescription?, @JvmField val linkUri: Uri?, @JvmField val kind: Int)
