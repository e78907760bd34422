package app.auth

/** Told of a web sign-in dialog's loading progress and of its request to sign in. */
interface AuthWebDialog {
    fun onProgressChanged(i: Int, f1: Float)

    fun onRequestSignIn()
}
