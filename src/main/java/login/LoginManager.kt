package login

import android.content.Context
import android.content.SharedPreferences
import sdk.SdkContext

/** Keeps the social login settings (such as express login) in their own preferences. */
class LoginManager private constructor(context: Context) {
    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("login_manager", Context.MODE_PRIVATE)

    companion object {
        @Volatile
        private var instance: LoginManager? = null

        @JvmStatic
        fun getInstance(): LoginManager =
            instance ?: synchronized(this) {
                instance ?: LoginManager(SdkContext.getApplicationContext()).also { instance = it }
            }
    }
}
