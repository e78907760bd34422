/*
 * Hands the given profile, null included, to the profile store's shared instance.
 */
package profiles

import sdk.ProfileStore

/** The current social profile. */
object CurrentProfile {
    @JvmStatic
    fun set(profile: Any?) {
        ProfileStore.holder.getInstance().setCurrent(profile, false)
    }
}
