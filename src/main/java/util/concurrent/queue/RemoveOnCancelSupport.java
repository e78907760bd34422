/*
 * Looks up ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy(boolean) once by reflection. If the
 * lookup throws, the field stays null, so callers must check it before invoking.
 */
package util.concurrent.queue;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class RemoveOnCancelSupport {

    public static final Method removeOnCancelPolicy;

    static {
        Method method = null;
        try {
            method =
                    ScheduledThreadPoolExecutor.class.
                            getMethod("setRemoveOnCancelPolicy", Boolean.TYPE);
        } catch (Throwable t) {
        }

        removeOnCancelPolicy = method;
    }
}
