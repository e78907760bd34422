package app.keypad

import android.view.View
import app.support.ListenerHost

/** A key of the number pad: tells [host] the key's [code] when clicked. */
class KeypadClickListener(private val host: ListenerHost, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        host.onKey(code)
    }
}
