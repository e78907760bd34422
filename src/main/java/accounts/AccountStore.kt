package accounts

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

/** The Google account the app is signed in with, as Google Sign-In stores it. */
class AccountStore private constructor(private val context: Context) {
    val signInAccount: GoogleSignInAccount?
        get() = GoogleSignIn.getLastSignedInAccount(context)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): AccountStore = AccountStore(context.applicationContext)
    }
}
