package tabs

import android.app.ActivityOptions
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.LocaleList

/** The browser's callback binder for a custom tab session. */
open class TabCallback : Binder()

/** A custom tab session: the browser component and the callback binder. */
class TabSession(val componentName: Any?, val callback: Any?)

/** A built custom tab intent and the activity options bundle to start it with. */
class TabIntent(val intent: Intent, val startAnimationBundle: Bundle?)

object LocaleHelper {
    /** The user's preferred locales as language tags, for example "en-US,de-DE". */
    @JvmStatic
    fun languageTags(): String = LocaleList.getAdjustedDefault().toLanguageTags()
}

object ActivityOptionsFactory {
    @JvmStatic
    fun create(): ActivityOptions = ActivityOptions.makeBasic()
}

object ActivityOptionsHelper {
    /** Whether the started activity may see who launched it (API 34 and above). */
    @JvmStatic
    fun setShareIdentityEnabled(options: ActivityOptions, enabled: Boolean) {
        if (android.os.Build.VERSION.SDK_INT >= 34) {
            options.setShareIdentityEnabled(enabled)
        }
    }
}
