package app.dispatch;

import java.lang.reflect.Method;

/** View.computeFitSystemWindows, looked up by reflection once (a) below API 29. */
public final class ComputeFitSystemWindows {
    public static boolean a;
    public static Method b;

    private ComputeFitSystemWindows() {
    }
}
