package sdk

/** Hands out the one instance of a store, made on first use. */
class StoreHolder<T : Any>(private val factory: () -> T) {
    @Volatile
    private var instance: T? = null

    fun getInstance(): T = instance ?: synchronized(this) { instance ?: factory().also { instance = it } }
}

/** The signed-in social session; [setCurrent] replaces it (and its saved copy when [save] is set). */
class SessionStore {
    @Volatile
    var current: Any? = null
        private set

    fun setCurrent(session: Any?, save: Boolean) {
        current = session
        if (save) {
            val prefs = SdkContext.getApplicationContext().getSharedPreferences("sdk_session", 0).edit()
            if (session == null) prefs.remove("session") else prefs.putString("session", session.toString())
            prefs.apply()
        }
    }

    companion object {
        @JvmField
        val holder = StoreHolder { SessionStore() }
    }
}

/** The profile of the signed-in social user. */
class ProfileStore {
    @Volatile
    var current: Any? = null
        private set

    fun setCurrent(profile: Any?, save: Boolean) {
        current = profile
        if (save) {
            val prefs = SdkContext.getApplicationContext().getSharedPreferences("sdk_profile", 0).edit()
            if (profile == null) prefs.remove("profile") else prefs.putString("profile", profile.toString())
            prefs.apply()
        }
    }

    companion object {
        @JvmField
        val holder = StoreHolder { ProfileStore() }
    }
}
