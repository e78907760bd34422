/*
 * Runs the bank countries request lazily: nothing starts until a subscriber arrives.
 */
package app.flow;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import singles.CreatedSingle;

/** The bank countries flow: the request runs once per subscription. */
public final class FlowWrapper extends Single<Object> {
    public final Object source;
    public final int kind;

    public FlowWrapper(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super Object> observer) {
        // A fresh CreatedSingle per subscriber means each subscriber triggers its own request and
        // gets its own result.
        new CreatedSingle(source, kind).subscribe(observer);
    }
}
