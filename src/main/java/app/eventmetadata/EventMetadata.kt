/*
 * Immutable value holding a session id, a timestamp and arbitrary extra keys.
 */
package app.eventmetadata

data class EventMetadata(val sessionId: String, val timestamp: Long, val additionalCustomKeys: Map<*, *>)
