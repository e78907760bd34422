package app.core

import android.os.Handler
import android.os.Message
import swipe.SnackbarRecord

/** Ends the current snackbar of the manager once its time is up (message 0 carries its record). */
class SnackbarTimeout(private val manager: DataLoader) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what != 0) return false
        val record = msg.obj as SnackbarRecord
        synchronized(manager.context!!) {
            // 2 is the timeout dismiss event.
            if (manager.items === record || manager.dependency === record) {
                manager.notifyResult(record, 2)
            }
        }
        return true
    }
}
