/*
 * Gathers the inputs for memory sizing: the context, its ActivityManager, the display metrics
 * wrapped in an ObjectAdapter, and a bitmap pool scale counted in screens.
 */
package memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.adapter.ObjectAdapter;

public final class DeviceMemoryInfo {
    /**
     * The scale is 4 screens before API 26 and 1 screen from API 26 on.
     */
    public static final int defaultScreens = Build.VERSION.SDK_INT < 26 ? 4 : 1;
    public final ActivityManager activityManager;
    public final Context context;
    public float bitmapPoolScale;
    public final ObjectAdapter screenDimensions;

    public DeviceMemoryInfo(Context context) {
        float f = defaultScreens;
        this.bitmapPoolScale = f;
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService("activity");
        this.screenDimensions = new ObjectAdapter(context.getResources().getDisplayMetrics(), 8);
        // A low-RAM device on API 26+ gets scale 0, which makes the computed bitmap pool size 0.
        if (Build.VERSION.SDK_INT >= 26 && this.activityManager.isLowRamDevice()) {
            this.bitmapPoolScale = 0.0f;
        }
    }
}
