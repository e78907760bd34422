package maps

import android.os.Parcel
import common.BinderStub

/** Told when the map is ready, with the binder of the map's delegate. */
fun interface ReadyCallback {
    fun onMapReady(map: android.os.IBinder?)
}

/** The binder the map service calls back on once the map is ready (transaction 1). */
class ReadyCallbackStub(private val callback: ReadyCallback) :
    BinderStub("com.google.android.gms.maps.internal.IOnMapReadyCallback", 0) {
    override fun handleTransaction(data: Parcel, code: Int): Boolean {
        if (code != 1) return false
        callback.onMapReady(data.readStrongBinder())
        return true
    }
}
