package app.firebase

import android.content.Context

/** An initialized app instance: its context and the key its persisted files are named by. */
class AppInstance(@JvmField val context: Context, @JvmField val name: String, @JvmField val appId: String) {
    @Volatile
    private var deleted = false

    fun persistenceKey(): String = "$name+$appId"

    fun delete() {
        deleted = true
    }

    fun checkNotDeleted() {
        check(!deleted) { "App instance $name was deleted" }
    }
}
