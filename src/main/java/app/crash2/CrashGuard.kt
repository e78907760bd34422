/*
 * Records objects passed in alongside a caught throwable. When a settings check also passes, it
 * hands the throwable on and saves a CrashShield instrument report for it. The enabled field gates
 * all of this, and isRetained later tells whether guard recorded a given object.
 */
package app.crash2

import com.google.android.gms.internal.play_billing.r1_2
import com.facebook.internal.instrument.InstrumentData.Builder as ErrorUtils
import com.facebook.internal.instrument.InstrumentData.Type as ReportType
import sdk.DialogSession
import sdk.SettingsBaseBinding
import java.util.Collections
import java.util.WeakHashMap

object CrashGuard {

    // Weakly held, so recorded objects can still be garbage collected
    val retainedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmField
    var enabled: Boolean = false

    /**
     * The object is recorded before the settings check, so isRetained is true for it even when no
     * report is saved.
     */
    fun guard(e: Throwable, customValue: Any) {
        if (enabled) {
            retainedObjects.add(customValue)

            val crashLogAgent = DialogSession.instance
            if (SettingsBaseBinding.isEnabled()) {
                r1_2.O(e)
                ErrorUtils.build(e, ReportType.CrashShield).save()
            }
        }
    }

    // Whether guard() has recorded the given object
    fun isRetained(obj: Any) = obj in retainedObjects
}
