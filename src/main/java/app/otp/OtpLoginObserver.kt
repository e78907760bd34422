/*
 * Resets the code screen when the login single ends: success only stops loading, while an error
 * also clears the code, shows a message and moves focus back to the code field.
 */
package app.otp

import app.ui.compat.ResourceHolder
import io.reactivex.observers.DisposableSingleObserver

/** Observes the one-time-code login (kind 2) for the code screen held in holder.tertiary. */
class OtpLoginObserver(@JvmField val holder: ResourceHolder, @JvmField val kind: Int) : DisposableSingleObserver<Any>() {
    override fun onSuccess(value: Any) {
        (holder.tertiary as OtpView).setLoading(false)
    }

    override fun onError(e: Throwable) {
        val view = holder.tertiary as OtpView
        view.setLoading(false)
        view.clearCode()
        view.showMessage("The code is not valid. Please try again.")
        view.focusCode()
    }
}
