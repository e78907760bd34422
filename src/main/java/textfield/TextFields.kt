package textfield

import android.widget.EditText

/** A text field with a clear button: clearing tells the listeners. */
class ClearableField(@JvmField val input: EditText) {
    private val listeners = ArrayList<Runnable>()

    fun addClearListener(listener: Runnable) {
        listeners.add(listener)
    }

    fun notifyCleared() {
        listeners.forEach { it.run() }
    }
}

/** A row whose end icon runs an action. */
class ActionRow(private val action: Runnable) {
    fun activate() = action.run()
}

/** A password field whose end icon shows or masks the password. */
class PasswordField(@JvmField val field: EditText, private val icon: android.widget.ImageView?) {
    /** The icon is drawn checked while the password is shown. */
    fun refreshState() {
        icon?.isActivated = field.transformationMethod == null
    }
}
