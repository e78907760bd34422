package app.review;

import m2.s_2;
import m2.u_2;
import m2.w_2;

import wl.a0_2;

public final class StringActionLambda implements jm.c_2 {
    public final int ordinal;

    public final String text;

    /**
     * The activity is not kept; this constructor only selects ordinal 0.
     */
    public StringActionLambda(ConfigureWidgetActivity activity, String text) {
        ordinal = 0;
        this.text = text;
    }

    public StringActionLambda(String text) {
        ordinal = 1;
        this.text = text;
    }

    @Override
    public final Object invoke(Object p) {
        int ordinal = this.ordinal;
        String text = this.text;
        pm.h_2[] properties;

        switch (ordinal) {
        case 0:
            p4.b_2 preferences = (p4.b_2) p;
            // The text is stored under TEXT_KEY before updateText sees the same preferences.
            preferences.d(ConfigureWidgetActivity.TEXT_KEY, text);
            ConfigureWidgetActivity.updateText(preferences, text);
            return null;
        default:
            w_2 receiver = (w_2) p;
            properties = u_2.a;
            receiver.b(s_2.a, uo.c_2.t(text));
            u_2.a(receiver, 5);
            a0_2 unit = a0_2.a;
            // Ordinal 0 returns null; every other ordinal returns the shared unit value.
            return unit;
        }
    }
}
