package network

import android.net.NetworkRequest

/** A network request that may be absent (below API 28 none is kept). */
class NetworkRequestCompat(@JvmField val request: Any?)

object NetworkRequestFactory {
    /** A request for a network with all the given capabilities on one of the given transports. */
    @JvmStatic
    fun create(capabilities: IntArray, transports: IntArray): NetworkRequestCompat {
        val builder = NetworkRequest.Builder()
        for (capability in capabilities) builder.addCapability(capability)
        for (transport in transports) builder.addTransportType(transport)
        return NetworkRequestCompat(builder.build())
    }
}
