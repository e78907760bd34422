package session

import sdk.SessionStore

/** The current social session, or null when signed out. */
object CurrentSession {
    @JvmStatic
    fun get(): Any? = SessionStore.holder.getInstance().current
}
