package viewrefs

import android.view.View
import java.lang.ref.WeakReference

/** Holds a view weakly, so a pending callback does not keep it alive. */
class ViewWrapper(view: View) {
    private val ref = WeakReference(view)

    fun get(): View? = ref.get()
}
