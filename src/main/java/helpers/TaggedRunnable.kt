package helpers

import androidx.fragment.app.DialogFragment

/**
 * A runnable told apart by its kind. Kind 5 closes the dialog held in the owner's second value once
 * the action it started has been launched.
 */
class TaggedRunnable(@JvmField val owner: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            5 -> ((owner as app.core.TaggedDispatcher).second as? DialogFragment)?.dismiss()
            else -> (owner as Runnable).run()
        }
    }
}
