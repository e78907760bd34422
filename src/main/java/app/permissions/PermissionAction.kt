package app.permissions

import app.callback2.DelegatingCallback
import app.entries2.EntriesFragment
import app.notifications.RiverFlowFragment

/**
 * What a pull to refresh runs once the permission request is answered: kind 4 syncs the
 * overview's timespan, kind 6 syncs the entries of the fragment behind the refresh callback.
 */
class PermissionAction(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> (target as RiverFlowFragment).requestSync()
            else -> ((target as DelegatingCallback).target as EntriesFragment).syncEntries()
        }
    }
}
