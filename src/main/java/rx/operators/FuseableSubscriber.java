/*
 * Queue-backed subscriber that moves source items onto a scheduler worker, negotiating queue
 * fusion with the source and offering fused polling to downstream. onSubscribe decides where items
 * live, onNext or the fused source fills that queue, and the inherited run loop empties it on the
 * worker. poll is the path used by an output-fused downstream.
 */
package rx.operators;

import io.reactivex.Scheduler;
import io.reactivex.internal.fuseable.QueueSubscription;
import io.reactivex.internal.queue.SpscArrayQueue;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FuseableSubscriber extends BaseQueueSubscriber {
    private static final long serialVersionUID = -4547113800637756442L;
    public final Subscriber downstream;

    public FuseableSubscriber(Subscriber downstream, Scheduler.Worker worker, int prefetch) {
        super(worker, prefetch);
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        if (SubscriptionHelper.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            if (subscription instanceof QueueSubscription) {
                QueueSubscription fusable = (QueueSubscription) subscription;
                // In mode 1 the source queue already holds every item, so nothing is requested and
                // done is set at once. In mode 2 the source signals onNext and items are read from
                // its queue, with prefetch still requested.
                int mode = fusable.requestFusion(QueueSubscription.ANY | QueueSubscription.BOUNDARY);
                if (mode == 1) {
                    this.sourceMode = 1;
                    this.queue = fusable;
                    this.done = true;
                    this.downstream.onSubscribe(this);
                    return;
                }
                if (mode == 2) {
                    this.sourceMode = 2;
                    this.queue = fusable;
                    this.downstream.onSubscribe(this);
                    subscription.request(this.prefetch);
                    return;
                }
            }
            // Without fusion, a SpscArrayQueue of prefetch size is the queue. Downstream subscribes before
            // upstream is asked for items.
            this.queue = new SpscArrayQueue(this.prefetch);
            this.downstream.onSubscribe(this);
            subscription.request(this.prefetch);
        }
    }

    /**
     * Each non-null poll counts toward limit and, on reaching it, asks upstream for that many
     * more: with prefetch 16 and limit 12, the twelfth poll resets the count and requests 12.
     * Sync-fused sources get no requests.
     */
    @Override
    public final Object poll() throws Exception {
        Object item = this.queue.poll();
        if (item != null && this.sourceMode != 1) {
            long produced = this.consumed + 1L;
            if (produced == this.limit) {
                this.consumed = 0L;
                this.upstream.request(produced);
                return item;
            }
            this.consumed = produced;
        }
        return item;
    }
}
