package util

import android.app.Activity
import android.content.Intent
import app.util3.currentAccessToken
import com.facebook.AccessToken as LoginToken
import state.ListState

/** Small helpers of the list, screen and login code. */
object Utils {
    /**
     * The indices to keep pinned in a list whose last index is [last]: the requested index when it
     * is in range, and the index the item with [key] moved to when that differs.
     */
    @JvmStatic
    fun pinnedIndices(state: ListState, index: Int?, last: Int, key: Any?): List<Int> {
        val result = ArrayList<Int>()
        if (index != null && index in 0..last) result.add(index)
        val moved = state.indexOfKey(key)
        if (moved in 0..last && moved != index) result.add(moved)
        return result
    }

    /** Starts the target screen from the activity, then runs the callback. */
    @JvmStatic
    fun launch(activity: Activity?, target: Intent?, callback: Runnable) {
        if (activity == null || target == null) return
        activity.startActivity(target)
        callback.run()
    }

    /** The current login session; fails when nobody is logged in. */
    @JvmStatic
    fun currentSession(): LoginToken =
        currentAccessToken() ?: throw IllegalStateException("No login session")
}
