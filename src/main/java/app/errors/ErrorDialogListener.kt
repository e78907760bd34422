package app.errors

import app.maps.internal.CoroutineUtils

/**
 * Told when a sync ends, told apart by kind. Kind 7 shows the error dialog of the entries screen
 * (a short message) when the sync failed.
 */
class ErrorDialogListener(@JvmField val owner: Any?, @JvmField val kind: Int) : CoroutineUtils() {
    override fun onComplete(success: Boolean) {
        if (success) return
        val dispatcher = owner as app.callbacks.CallbackDispatcher
        val fragment = dispatcher.target as app.entries2.EntriesFragment
        val activity = fragment.activity ?: return
        android.widget.Toast.makeText(activity, com.garlalio.android.expensoor.R.string.error_an_error_occurred_please_try_again_later, android.widget.Toast.LENGTH_SHORT).show()
    }
}
