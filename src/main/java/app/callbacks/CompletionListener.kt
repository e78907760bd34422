package app.callbacks

import android.os.Bundle
import app.auth.AuthException

/** Told when a web dialog completes, with its values or the error. */
interface CompletionListener {
    fun handleRequest(message: Bundle?, userAuthHelper: AuthException?)
}
