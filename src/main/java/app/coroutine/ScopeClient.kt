package app.coroutine

/** A client of a ScopeHost; the host holds one but calls nothing on it. */
interface ScopeClient
