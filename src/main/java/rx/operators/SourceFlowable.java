/*
 * Base for operators wrapping one upstream Flowable; a null source fails at construction with a
 * NullPointerException reading "source is null".
 */
package rx.operators;

import io.reactivex.Flowable;
import io.reactivex.internal.functions.ObjectHelper;

public abstract class SourceFlowable extends Flowable {
    public final Flowable source;

    public SourceFlowable(Flowable source) {
        ObjectHelper.requireNonNull(source, "source is null");
        this.source = source;
    }
}
