package network

/** The raw body of a response, before conversion. */
class ResponsePayload(@JvmField val contentType: String?, @JvmField val bytes: ByteArray)
