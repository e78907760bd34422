package callbacks;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Applies the current user's stored night-mode setting to the whole app; -1 follows the system.
 */
public final class UserHashHolder {
    private UserHashHolder() {
    }

    public static void setHash(int nightMode) {
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }
}
