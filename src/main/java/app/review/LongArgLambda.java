package app.review;

import wl.a0_2;

import x7.n_2;

public final class LongArgLambda implements jm.c_2 {
    public final int ordinal;
    public final long delayMillis;

    public LongArgLambda(int ordinal, long delayMillis) {
        this.ordinal = ordinal;
        this.delayMillis = delayMillis;
    }

    @Override
    public final Object invoke(Object value) {
        long delayMillis = this.delayMillis;

        switch (this.ordinal) {
        case 0:
            p4.b_2 preferences = (p4.b_2) value;
            // Only the preference write happens here, and the result is null.
            preferences.d(ConfigureWidgetActivity.DELAY_KEY, delayMillis);
            return null;
        default:
            r0.d_2 awaiter = (r0.d_2) value;
            jm.c_2 transform = awaiter.b;
            // Nothing runs unless both the transform and the continuation are set.
            if (transform != null) {
                um.g_2 continuation = awaiter.a;
                if (continuation != null) {
                    Object result;
                    try {
                        result = transform.invoke(delayMillis);
                    } catch (Throwable e) {
                        result = n_2.d(e);
                    }
                    continuation.resumeWith(result);
                }
            }
            a0_2 unit = a0_2.a;
            return unit;
        }
    }
}
