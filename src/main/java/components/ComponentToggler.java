/*
 * Turns a component of this app on or off at runtime, resolving the class name against the
 * context's package.
 */
package components;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/** Enables or disables a manifest component of this app, by class name. */
public final class ComponentToggler {
    private ComponentToggler() {
    }

    public static void setComponentEnabled(Context context, String className, boolean enabled) {
        // The setting outlasts restarts. DONT_KILL_APP keeps the running process alive while the
        // state changes.
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, className),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
