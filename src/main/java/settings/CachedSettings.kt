package settings

import kotlin.coroutines.CoroutineContext
import sessions.SessionsSettings
import storage.KeyValueStore

/** Settings read from the store, falling back to the local settings; work runs in [context]. */
class CachedSettings(
    @JvmField val context: CoroutineContext,
    @JvmField val localSettings: SessionsSettings,
    @JvmField val store: KeyValueStore,
) {
    val sessionsEnabled: Boolean?
        get() = store.get("sessions_enabled") as Boolean? ?: localSettings.enabled
}
