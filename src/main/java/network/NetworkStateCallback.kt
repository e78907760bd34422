package network

import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import connectivity.NetworkListener

/**
 * Reports network changes of the default network to the monitor's listener on the main thread,
 * only when the connected state really changes. The monitor keeps the state in its field b and
 * the listener in c.
 */
class NetworkStateCallback(val monitor: androidx.room.l_2, val kind: Int) : ConnectivityManager.NetworkCallback() {
    private val handler = Handler(Looper.getMainLooper())

    override fun onAvailable(network: Network) {
        post(true)
    }

    override fun onLost(network: Network) {
        post(false)
    }

    private fun post(connected: Boolean) {
        handler.post {
            val wasConnected = monitor.b
            monitor.b = connected
            if (wasConnected != connected) {
                (monitor.c as NetworkListener).onConnectivityChanged(connected)
            }
        }
    }
}
