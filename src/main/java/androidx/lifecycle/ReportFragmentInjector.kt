/*
 * On each activity's creation, asks ReportFragment to inject itself into that activity when
 * needed.
 */
package androidx.lifecycle

import android.app.Activity
import android.os.Bundle

class ReportFragmentInjector : ActivityLifecycleCallbacksAdapter() {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        ReportFragment.injectIfNeededIn(activity)
    }
}
