package behavior

import android.view.View

/** Asked to dismiss a view; true when it did. */
interface DismissCallback {
    fun onViewDismiss(childView: View): Boolean
}
