package social

import java.util.Date
import outcomes.LoginOutcome

/** Told how a social login ended. */
interface LoginCallback {
    fun onLoginSuccess(outcome: LoginOutcome)

    fun onCancel()

    fun onLoginError(exception: LoginException)
}

/** A failed social login. */
open class LoginException(message: String?) : RuntimeException(message)

/** A social login session's token. */
object SessionToken {
    /** Expiry given to a session whose token carries none: 60 days from now. */
    @JvmStatic
    val defaultExpiry: Date
        get() = Date(System.currentTimeMillis() + 60L * 24 * 60 * 60 * 1000)
}
