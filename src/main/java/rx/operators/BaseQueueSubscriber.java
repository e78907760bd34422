/*
 * Shared engine for a subscriber that buffers source items in a queue and drains them on a
 * scheduler worker. Signal methods store an item, an error or the done flag and then call drain.
 * The atomic integer inherited from the queue subscription counts pending work, so only one run is
 * scheduled at a time and later calls make it loop again. run picks one of three loops: a
 * signal-only loop when downstream fused its output, a pull-until-null loop for a synchronously
 * fused source, and a demand-bounded loop otherwise. The loops reach downstream through
 * FuseableSubscriber.
 */
package rx.operators;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.FlowableSubscriber;
import io.reactivex.Scheduler;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.internal.fuseable.SimpleQueue;
import io.reactivex.internal.subscriptions.BasicIntQueueSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class BaseQueueSubscriber extends BasicIntQueueSubscription implements FlowableSubscriber, Runnable {
    private static final long serialVersionUID = -8241002408341274697L;
    public Subscription upstream;
    public SimpleQueue queue;
    public volatile boolean cancelled;
    public volatile boolean done;
    public Throwable error;
    /**
     * 0 means the subscriber's own queue, 1 a synchronously fused source queue, and 2 an
     * asynchronously fused one.
     */
    public int sourceMode;
    /**
     * The run loops save their emitted count here between runs, and poll uses it as the count
     * toward limit.
     */
    public long consumed;
    public boolean outputFused;
    public final Scheduler.Worker worker;
    public final int prefetch;
    public final AtomicLong requested;
    public final int limit;

    public final boolean checkTerminated(boolean isDone, boolean isEmpty, Subscriber subscriber) {
        // A cancelled subscriber drops whatever is still queued.
        if (this.cancelled) {
            clear();
            return true;
        }
        if (isDone) {
            Throwable th = this.error;
            // An error is delivered as soon as done is seen, even with items still queued, while
            // completion waits for the queue to empty.
            if (th != null) {
                this.cancelled = true;
                clear();
                subscriber.onError(th);
                this.worker.dispose();
                return true;
            }
            if (isEmpty) {
                this.cancelled = true;
                subscriber.onComplete();
                this.worker.dispose();
                return true;
            }
        }
        return false;
    }

    @Override
    public final void cancel() {
        if (this.cancelled) {
            return;
        }
        this.cancelled = true;
        this.upstream.cancel();
        this.worker.dispose();
        if (this.outputFused) {
            return;
        }
        // Raising the counter also stops drain from scheduling run again. If no run was active the
        // queue is cleared now; otherwise the running loop sees cancelled and stops.
        if (getAndIncrement() == 0) {
            this.queue.clear();
        }
    }

    @Override
    public final int requestFusion(int requestedMode) {
        // Fusion is granted as mode 2 only when requested, which switches run() to the signal-only loop.
        if ((requestedMode & 2) != 0) {
            this.outputFused = true;
            return 2;
        }
        return 0;
    }

    @Override
    public final void onNext(Object obj) {
        if (this.done) {
            return;
        }
        // With asynchronous fusion the item is already in the source's queue, so this call only
        // wakes the drain.
        if (this.sourceMode == 2) {
            drain();
            return;
        }
        // A full queue means upstream sent more than was requested: upstream is cancelled and the
        // failure becomes the terminal error.
        if (!this.queue.offer(obj)) {
            this.upstream.cancel();
            this.error = new MissingBackpressureException("Queue is full?!");
            this.done = true;
        }
        drain();
    }

    public final void drain() {
        // Only the call that lifts the counter from 0 schedules run; other calls raise it so the
        // active loop goes round again before exiting.
        if (getAndIncrement() != 0) {
            return;
        }
        this.worker.schedule(this);
    }

    @Override
    public final boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override
    public final void onError(Throwable th) {
        // A signal after termination is handed to RxJavaPlugins.onError instead of downstream.
        if (this.done) {
            RxJavaPlugins.onError(th);
        } else {
            this.error = th;
            this.done = true;
            drain();
        }
    }

    @Override
    public final void request(long count) {
        // Only amounts passing SubscriptionHelper.validate are added to requested.
        if (SubscriptionHelper.validate(count)) {
            BackpressureHelper.add(this.requested, count);
            drain();
        }
    }

    @Override
    public final void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        drain();
    }

    @Override
    public final void clear() {
        this.queue.clear();
    }

    @Override
    public final void run() {
        if (this.outputFused) {
            FuseableSubscriber subscriber = (FuseableSubscriber) this;
            int missed = 1;
            do {
                if (subscriber.cancelled) {
                    return;
                }
                boolean isDone = subscriber.done;
                // The null item tells the output-fused downstream to pull items itself through
                // poll.
                subscriber.downstream.onNext(null);
                if (isDone) {
                    subscriber.cancelled = true;
                    Throwable th = subscriber.error;
                    if (th != null) {
                        subscriber.downstream.onError(th);
                    } else {
                        subscriber.downstream.onComplete();
                    }
                    subscriber.worker.dispose();
                    return;
                }
                // Subtracting the handled count leaves the drain calls that arrived meanwhile, and
                // a non-zero result repeats the loop.
                missed = subscriber.addAndGet(-missed);
            } while (missed != 0);
            return;
        }
        // With a synchronously fused source the queue holds the whole sequence, and a null poll
        // means it ended.
        if (this.sourceMode == 1) {
            FuseableSubscriber subscriber = (FuseableSubscriber) this;
            Subscriber downstream = subscriber.downstream;
            SimpleQueue sourceQueue = subscriber.queue;
            long emitted = subscriber.consumed;
            int missed = 1;
            while (true) {
                long requestedCount = subscriber.requested.get();
                for (; emitted != requestedCount; emitted += 1L) {
                    Object item;
                    try {
                        item = sourceQueue.poll();
                    } catch (Throwable th) {
                        // A failing poll cancels upstream and ends downstream with that error,
                        // while throwIfFatal rethrows fatal errors instead.
                        Exceptions.throwIfFatal(th);
                        subscriber.cancelled = true;
                        subscriber.upstream.cancel();
                        downstream.onError(th);
                        subscriber.worker.dispose();
                        return;
                    }
                    if (subscriber.cancelled) {
                        return;
                    }
                    if (item == null) {
                        subscriber.cancelled = true;
                        downstream.onComplete();
                        subscriber.worker.dispose();
                        return;
                    }
                    downstream.onNext(item);
                }
                if (subscriber.cancelled) {
                    return;
                }
                // Once demand is met, an empty queue still completes at once rather than waiting
                // for another request.
                if (sourceQueue.isEmpty()) {
                    subscriber.cancelled = true;
                    downstream.onComplete();
                    subscriber.worker.dispose();
                    return;
                }
                // If new drain calls arrived, missed takes the new counter and the loop repeats
                // without subtracting. Otherwise emitted is saved, the handled calls are
                // subtracted, and the loop exits when none remain.
                int current = subscriber.get();
                if (missed == current) {
                    subscriber.consumed = emitted;
                    missed = subscriber.addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                } else {
                    missed = current;
                }
            }
        }
        FuseableSubscriber subscriber = (FuseableSubscriber) this;
        Subscriber downstream = subscriber.downstream;
        SimpleQueue sourceQueue = subscriber.queue;
        long emitted = subscriber.consumed;
        int missed = 1;
        while (true) {
            long requestedCount = subscriber.requested.get();
            while (emitted != requestedCount) {
                // done is read before polling because it is set only after the last item is
                // queued, so done followed by an empty poll means nothing more can arrive.
                boolean isDone = subscriber.done;
                Object item;
                boolean isEmpty;
                try {
                    item = sourceQueue.poll();
                    if (item == null) {
                        isEmpty = true;
                    } else {
                        isEmpty = false;
                    }
                } catch (Throwable th) {
                    // Queued items are discarded along with the error, and fatal errors are
                    // rethrown by throwIfFatal.
                    Exceptions.throwIfFatal(th);
                    subscriber.cancelled = true;
                    subscriber.upstream.cancel();
                    sourceQueue.clear();
                    downstream.onError(th);
                    subscriber.worker.dispose();
                    return;
                }
                if (subscriber.checkTerminated(isDone, isEmpty, downstream)) {
                    return;
                }
                if (isEmpty) {
                    break;
                }
                downstream.onNext(item);
                emitted += 1L;
                // After limit items, that many are taken off requested, unless it is
                // Long.MAX_VALUE (unbounded), and asked of upstream. With prefetch 128 and limit
                // 96, each 96 items request 96 more.
                if (emitted == subscriber.limit) {
                    if (requestedCount != Long.MAX_VALUE) {
                        requestedCount = subscriber.requested.addAndGet(-emitted);
                    }
                    subscriber.upstream.request(emitted);
                    emitted = 0L;
                }
            }
            // With demand exhausted, completion or an error is still checked, so it is not held
            // back until the next request.
            if (emitted == requestedCount && subscriber.checkTerminated(subscriber.done, sourceQueue.isEmpty(), downstream)) {
                break;
            }
            int current = subscriber.get();
            if (missed == current) {
                subscriber.consumed = emitted;
                missed = subscriber.addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            } else {
                missed = current;
            }
        }
    }

    public BaseQueueSubscriber(Scheduler.Worker worker, int prefetch) {
        this.worker = worker;
        this.prefetch = prefetch;
        this.requested = new AtomicLong();
        // limit is three quarters of prefetch rounded up: prefetch 128 gives 128 - 32 = 96, and
        // prefetch 10 gives 10 - 2 = 8.
        this.limit = prefetch - (prefetch >> 2);
    }
}
