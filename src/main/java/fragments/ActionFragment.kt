package fragments

import android.app.Activity
import android.content.Intent

/** A screen that starts another one for an action: the activity it runs in and the intent. */
interface ActionFragment {
    val activity: Activity?
    val target: Intent?
}
