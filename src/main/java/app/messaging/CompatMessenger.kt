package app.messaging

import android.os.IBinder
import android.os.Message
import binder.BinderProxy

/** A messenger of the Play services compat protocol: sends a message over the binder (call 1). */
class CompatMessenger(remote: IBinder) : BinderProxy(remote, "com.google.android.gms.iid.IMessengerCompat", 0) {
    fun send(message: Message) {
        val data = obtainData()
        data.writeInt(1)
        message.writeToParcel(data, 0)
        transactOneway(data, 1)
    }
}
