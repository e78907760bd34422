/*
 * Delivers the source's signals on a worker of the given scheduler, through one FuseableSubscriber
 * per subscription that buffers up to bufferSize items.
 */
package rx.operators;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import org.reactivestreams.Subscriber;

public final class ScheduledFlowable extends SourceFlowable {
    public final int bufferSize;
    public final Scheduler scheduler;

    public ScheduledFlowable(Flowable source, Scheduler scheduler, int bufferSize) {
        super(source);
        this.scheduler = scheduler;
        this.bufferSize = bufferSize;
    }

    @Override
    public final void subscribeActual(Subscriber subscriber) {
        // Each subscriber gets a fresh worker, which the subscriber disposes when it terminates or
        // is cancelled.
        Scheduler.Worker worker = this.scheduler.createWorker();
        FuseableSubscriber fuseableSubscriber = new FuseableSubscriber(subscriber, worker, this.bufferSize);
        this.source.subscribe(fuseableSubscriber);
    }
}
