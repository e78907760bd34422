/*
 * Base for fused-queue subscriptions that refuses offer by throwing UnsupportedOperationException.
 * It extends AtomicInteger, so each instance carries an atomic int.
 */
package reactive.observer;

import java.util.concurrent.atomic.AtomicInteger;

import reactive.queue.FusedQueue;

public abstract class QueueSubscriptionBase extends AtomicInteger implements FusedQueue {

    private static final long serialVersionUID = -1001730202384742097L;

    @Override
    public final boolean offer(Object t) {
        throw new UnsupportedOperationException("Should not be called");
    }

}
