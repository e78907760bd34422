package ime

import android.view.inputmethod.EditorInfo

/** Keyboard options of a text field: the action key, capitalization and whether to autocorrect. */
class ImeDefaults(@JvmField val imeAction: Int, @JvmField val capitalization: Int, @JvmField val autoCorrect: Boolean) {
    companion object {
        @JvmField
        val DEFAULT = ImeDefaults(EditorInfo.IME_ACTION_UNSPECIFIED, 0, true)
    }
}
