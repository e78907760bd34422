package app.compose;

import app.compose.b0_2;
import app.compose.c0_2;

public abstract class ButtonDefaults {
    public static final float Height;
    public static final float Width;
    public static final b0.c1_2 Spec;

    static {
        Height = 56;
        Width = 400;
        Spec = new b0.c1_2(256, null, 6);
    }

    /**
     * The valve is kept in the composer slot, and the factory is rebuilt whenever the valve
     * changes.
     */
    public static final b0_2 streamChannel(r0.m_2 composer) {
        c0_2 initialValue = c0_2.Closed;

        Object cached = composer.L();
        r0.e_2 empty = r0.i_2.a;
        // A new valve is created and stored only when the slot holds r0.i_2.a; otherwise the
        // earlier valve is reused.
        if (cached == empty) {
            cached = new jn.r_2(4);
            composer.f0(cached);
        }
        jm.c_2 valve = (jm.c_2) cached;

        Object[] inputs = new Object[0];
        am.c_2 saveAction = new am.c_2(12);
        b0.z0_2 restoreAction = new b0.z0_2(valve, 2);
        o6.l_2 saver = new o6.l_2(4, saveAction, restoreAction);
        boolean changed = composer.f(valve);
        Object cachedFactory = composer.L();
        // The factory is created again when f reports the valve changed or none is cached, so it
        // always wraps the current valve.
        if (changed || cachedFactory == empty) {
            cachedFactory = new androidx.lifecycle.z0_2(valve);
            composer.f0(cachedFactory);
        }

        // Restores the saved value through the saver, or creates it with the factory.
        return (b0_2) g6.t.M(inputs, saver, (jm.a) cachedFactory, composer);
    }
}
