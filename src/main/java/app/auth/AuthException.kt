package app.auth

/** A failed web login or authorization. */
open class AuthException(message: String?) : RuntimeException(message)
