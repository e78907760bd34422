/*
 * Runs a one-argument callback whose action is picked by ordinal, always using the stored
 * delayMillis. Ordinal 0 writes the delay into a MutablePreferences under
 * ConfigureWidgetActivity.DELAY_KEY and returns null. Any other ordinal treats the argument as a
 * frame awaiter, runs the transform from FrameAwaiters.onFrame with the delay, and resumes the
 * awaiter's continuation with the outcome.
 */
package app.review;

import androidx.compose.runtime.FrameAwaiters;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class LongArgLambda implements Function1 {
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
            MutablePreferences preferences = (MutablePreferences) value;
            preferences.set(ConfigureWidgetActivity.DELAY_KEY, delayMillis);
            return null;
        default:
            Object awaiter = value;
            Function1 transform = FrameAwaiters.onFrame(awaiter);
            // A null transform or a null continuation means nothing is resumed, and the call just
            // returns Unit.
            if (transform != null) {
                Continuation continuation = FrameAwaiters.continuation(awaiter);
                if (continuation != null) {
                    Object result;
                    try {
                        result = transform.invoke(delayMillis);
                    } catch (Throwable e) {
                        // A thrown error is wrapped as a failure Result, so the continuation still
                        // resumes and gets the exception instead of a value.
                        result = ResultKt.createFailure(e);
                    }
                    continuation.resumeWith(result);
                }
            }
            Unit unit = Unit.INSTANCE;
            return unit;
        }
    }
}
