package remote

/** Fetches the remote configuration. */
fun interface ConfigFetcher {
    suspend fun fetch(): Map<String, Any?>
}
