package connectivity

/** Told when the device goes on or off line. */
fun interface NetworkListener {
    fun onConnectivityChanged(isConnected: Boolean)
}
