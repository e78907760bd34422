/*
 * Shows a string resource as a short toast on the given context.
 */
package app.utils

import android.content.Context
import android.widget.Toast

/** Short toasts. */
object Toasts {
    @JvmStatic
    fun show(context: Context, messageRes: Int) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
    }
}
