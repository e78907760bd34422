package viewcompat

import android.view.View
import java.util.WeakHashMap

/** Views the accessibility actions were registered on. */
object ViewRegistry {
    @JvmField
    val viewMap = WeakHashMap<View, Boolean>()
}
