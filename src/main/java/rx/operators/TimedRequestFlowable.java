/*
 * Delays the source's items and completion by a fixed number of seconds on a worker of the given
 * scheduler, using one TimedSubscriber per subscription.
 */
package rx.operators;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.subscribers.SerializedSubscriber;
import org.reactivestreams.Subscriber;

import java.util.concurrent.TimeUnit;

public final class TimedRequestFlowable extends SourceFlowable {
    public final long delay;
    public final Scheduler scheduler;
    public final TimeUnit unit;

    public TimedRequestFlowable(Flowable source, long delay, Scheduler scheduler) {
        super(source);
        // The unit is always seconds, so a delay of 2 means two seconds.
        TimeUnit timeUnit = TimeUnit.SECONDS;
        this.delay = delay;
        this.unit = timeUnit;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(Subscriber subscriber) {
        // Each subscriber gets a serialized view and its own worker.
        SerializedSubscriber serializedSubscriber = new SerializedSubscriber(subscriber);
        Scheduler.Worker worker = this.scheduler.createWorker();
        TimedSubscriber timedSubscriber = new TimedSubscriber(serializedSubscriber, this.delay, this.unit, worker);
        this.source.subscribe(timedSubscriber);
    }
}
