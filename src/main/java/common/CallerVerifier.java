package common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class CallerVerifier {
    private CallerVerifier() {
    }

    /** True when the Play Store is installed as a system app, so its calls can be trusted. */
    public static boolean verify(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.android.vending", 0);
            return info.enabled && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
