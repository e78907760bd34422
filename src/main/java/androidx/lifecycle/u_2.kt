package androidx.lifecycle

import android.app.Activity
import android.os.Bundle

class u_2 : j_2() {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        v0_2.b
        // Runs for every created activity, whether or not a bundle is given.
        t0_2.b(activity)
    }
}
