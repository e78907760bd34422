package reactive.queue;

import io.reactivex.internal.fuseable.QueueSubscription;

/** A subscription that is also the queue its consumer drains. */
public interface FusedQueue extends QueueSubscription {
}
