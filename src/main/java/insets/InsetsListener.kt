package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** A window insets listener under the name the callers use. */
fun interface InsetsListener : OnApplyWindowInsetsListener {
    fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat) = applyInsets(v, insets)
}
