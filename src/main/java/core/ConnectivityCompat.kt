package core

import android.net.ConnectivityManager

object ConnectivityCompat {
    /** Registers for changes of the default network. */
    @JvmStatic
    fun registerDefaultCallback(manager: ConnectivityManager, callback: ConnectivityManager.NetworkCallback) {
        manager.registerDefaultNetworkCallback(callback)
    }
}
