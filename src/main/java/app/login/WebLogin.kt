package app.login

import android.os.Bundle
import app.auth.AuthException

/** A login started in a web dialog: the permissions asked for and the redirect it expects. */
class LoginRequest(@JvmField val permissions: Set<String>, @JvmField val redirectUri: String?)

/** Finishes a web login with the values the dialog returned, or its error. */
interface WebLoginHandler {
    fun onComplete(request: LoginRequest, values: Bundle?, error: AuthException?)
}

/** A web login handler that runs in a dialog. */
abstract class DialogLoginHandler : WebLoginHandler
