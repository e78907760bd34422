/*
 * Holds one shared HandlerScheduler whose handler posts to the main looper.
 */
package android.scheduler.main;

import android.os.Handler;
import android.os.Looper;

public abstract class MainScheduler {

    public static final HandlerScheduler MAIN = new HandlerScheduler(new Handler(Looper.getMainLooper()));
}
