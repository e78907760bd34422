package rx.operators;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to the source again for each item the handler emits. The counter keeps these
 * subscriptions from overlapping.
 */
public final class SubscriptionArbiter extends AtomicInteger implements yk.b_2, ap.c_2 {
    private static final long serialVersionUID = 2827772011130406689L;
    public ScheduledSubscriber subscriber;
    public final AtomicLong requested;
    public final ap.a source;
    public final AtomicReference upstream;

    public SubscriptionArbiter(ap.a source) {
        this.source = source;
        this.upstream = new AtomicReference<>();
        this.requested = new AtomicLong();
    }

    @Override
    public final void a(long count) {
        nl.e_2.c(this.upstream, this.requested, count);
    }

    @Override
    public final void b() {
        // Completion or error from the handler cancels the subscriber and ends downstream.
        this.subscriber.cancel();
        this.subscriber.downstream.b();
    }

    @Override
    public final void cancel() {
        nl.e_2.b(this.upstream);
    }

    @Override
    public final void f(Object obj) {
        // A signal that arrives during the loop only bumps the counter, and the loop runs once
        // more for each such signal.
        if (getAndIncrement() != 0) {
            return;
        }
        do {
            // No more subscriptions once the upstream is cancelled.
            if (this.upstream.get() == nl.e_2.CANCELLED) {
                return;
            }
            ScheduledSubscriber scheduledSubscriber = this.subscriber;
            ((yk.a) this.source).a(scheduledSubscriber);
        } while (decrementAndGet() != 0);
    }

    @Override
    public final void h(ap.c_2 subscription) {
        if (nl.e_2.d(this.upstream, subscription)) {
            // Requests made before an upstream arrived are held in requested and passed on once it
            // is set.
            long andSet = this.requested.getAndSet(0L);
            if (andSet != 0) {
                subscription.a(andSet);
            }
        }
    }

    @Override
    public final void onError(Throwable th) {
        this.subscriber.cancel();
        this.subscriber.downstream.onError(th);
    }
}
