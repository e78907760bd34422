/*
 * Looks up this app's own version code through PackageManager once and keeps it for later calls.
 */
package app.oblanex;

import android.content.Context;
import android.content.pm.PackageManager;

import common.Logger;

public final class PackageVersionCache {
    public static final Logger logger = new Logger("PackageStateCache");

    public final Context context;
    // -1 until the version code has been looked up
    public int versionCode = -1;

    public PackageVersionCache(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent callers share one lookup; if the package is not found the
     * value stays -1, is returned, and the lookup is tried again on the next call.
     */
    public final synchronized int getVersionCode() {
        if (versionCode == -1) {
            try {
                String packageName = this.context.getPackageName();
                versionCode = this.context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                logger.error("The current version of the app could not be retrieved");
            }
        }
        return versionCode;
    }
}
