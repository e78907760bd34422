package q;

import java.lang.reflect.Method;

/** View.computeFitSystemWindows, looked up by reflection once (a) below API 29. */
public final class n3_2 {
    public static boolean a;
    public static Method b;

    private n3_2() {
    }
}
