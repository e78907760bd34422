package connectivity

/** Watches the network: [b] starts watching and tells whether that worked, [a] stops. */
interface NetworkMonitor {
    fun a()

    fun b(): Boolean
}
