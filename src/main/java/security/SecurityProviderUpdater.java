/*
 * Asks Play services to install or update the device's security provider, passing both of its
 * failure exceptions on to the caller.
 */
package security;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

/**
 * Updates the device's security provider through Play services.
 */
public final class SecurityProviderUpdater {
    private SecurityProviderUpdater() {
    }

    public static void install(Context context)
            throws GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // Blocks until done; the repairable exception means the user can fix Play services, the
        // other that it cannot be used.
        ProviderInstaller.installIfNeeded(context);
    }
}
