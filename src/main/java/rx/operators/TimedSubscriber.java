/*
 * Forwards the source's signals to the subscriber held in timer after running them on a worker.
 * Items and completion are scheduled timeout units later, and errors with no delay. Requests pass
 * straight upstream, and cancel stops the source and disposes the worker.
 */
package rx.operators;

import io.reactivex.FlowableSubscriber;
import io.reactivex.Scheduler;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.TimeUnit;

public final class TimedSubscriber implements FlowableSubscriber, Subscription {
    public final Subscriber timer;
    public final long timeout;
    public final TimeUnit unit;
    public Subscription upstream;
    public final Scheduler.Worker scheduler;

    public TimedSubscriber(Subscriber timer, long timeout, TimeUnit unit, Scheduler.Worker scheduler) {
        this.timer = timer;
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public final void request(long count) {
        this.upstream.request(count);
    }

    @Override
    public final void onComplete() {
        this.scheduler.schedule(new DelayedCompletion(this, 13), this.timeout, this.unit);
    }

    @Override
    public final void cancel() {
        this.upstream.cancel();
        // Disposing the worker also drops tasks it has not yet run, so items still waiting at
        // cancel are not delivered.
        this.scheduler.dispose();
    }

    @Override
    public final void onNext(Object obj) {
        this.scheduler.schedule(new DelayedSignal(11, this, obj, false), this.timeout, this.unit);
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        if (SubscriptionHelper.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            // Downstream receives this object as its subscription, so its requests and cancel pass
            // through here.
            this.timer.onSubscribe(this);
        }
    }

    @Override
    public final void onError(Throwable th) {
        this.scheduler.schedule(new DelayedSignal(10, this, th, false), 0L, this.unit);
    }
}
