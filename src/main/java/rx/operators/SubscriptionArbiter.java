/*
 * Sits between the handler publisher and the source. It subscribes to the handler, and each item
 * the handler emits makes it subscribe the source again with the shared ScheduledSubscriber.
 * Completion or error from the handler cancels that subscriber and ends downstream the same way.
 * The inherited integer counts pending resubscriptions, and the subscriber field must be set
 * before the first onNext.
 */
package rx.operators;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SubscriptionArbiter extends AtomicInteger implements FlowableSubscriber, Subscription {
    private static final long serialVersionUID = 2827772011130406689L;
    public ScheduledSubscriber subscriber;
    public final AtomicLong requested;
    public final Publisher source;
    public final AtomicReference upstream;

    public SubscriptionArbiter(Publisher source) {
        this.source = source;
        this.upstream = new AtomicReference<>();
        this.requested = new AtomicLong();
    }

    /**
     * Requests made before the handler subscription arrives are kept in requested and sent in
     * onSubscribe.
     */
    @Override
    public final void request(long count) {
        SubscriptionHelper.deferredRequest(this.upstream, this.requested, count);
    }

    @Override
    public final void onComplete() {
        this.subscriber.cancel();
        this.subscriber.downstream.onComplete();
    }

    @Override
    public final void cancel() {
        SubscriptionHelper.cancel(this.upstream);
    }

    @Override
    public final void onNext(Object obj) {
        // Only the call that lifts the counter from 0 subscribes. Calls made during a
        // subscription, such as from a source completing synchronously, just raise the counter,
        // and the loop subscribes again instead of recursing.
        if (getAndIncrement() != 0) {
            return;
        }
        do {
            // Once the handler subscription is cancelled, no further resubscription happens.
            if (this.upstream.get() == SubscriptionHelper.CANCELLED) {
                return;
            }
            ScheduledSubscriber scheduledSubscriber = this.subscriber;
            ((Flowable) this.source).subscribe(scheduledSubscriber);
        } while (decrementAndGet() != 0);
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        if (SubscriptionHelper.setOnce(this.upstream, subscription)) {
            long andSet = this.requested.getAndSet(0L);
            if (andSet != 0) {
                subscription.request(andSet);
            }
        }
    }

    @Override
    public final void onError(Throwable th) {
        this.subscriber.cancel();
        this.subscriber.downstream.onError(th);
    }
}
