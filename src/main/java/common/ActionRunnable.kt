package common

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.core.DispatchHolder

/** A runnable told apart by its kind. Kind 26 shows the keyboard for the holder's text field. */
class ActionRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            26 -> {
                val field = (target as DispatchHolder).primary as EditText? ?: return
                field.requestFocus()
                val imm = field.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
            }
            else -> throw IllegalStateException("No action for kind $kind")
        }
    }
}
