/*
 * Base for a subscriber whose source subscription is replaced each time the source is subscribed
 * again. It extends RxJava's internal SubscriptionArbiter built with false, so a replaced
 * subscription is not cancelled and each new one takes over the outstanding downstream request.
 * Items pass straight to the serialized downstream, while produced counts them so a subclass can
 * settle demand when a source ends.
 */
package rx.operators;

import io.reactivex.FlowableSubscriber;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.subscribers.SerializedSubscriber;
import org.reactivestreams.Subscription;

public abstract class BaseFlowableSubscriber extends io.reactivex.internal.subscriptions.SubscriptionArbiter implements FlowableSubscriber {
    private static final long serialVersionUID = -5604623027276966720L;
    public final SerializedSubscriber downstream;
    public final SubscriptionArbiter arbiter;
    public final FlowableProcessor processor;
    public long produced;

    public BaseFlowableSubscriber(SerializedSubscriber downstream, FlowableProcessor processor, SubscriptionArbiter subscriptionArbiter) {
        super(false);
        this.downstream = downstream;
        this.processor = processor;
        this.arbiter = subscriptionArbiter;
    }

    @Override
    public final void cancel() {
        // The base cancels its subscription only once, but the arbiter is cancelled on every call.
        super.cancel();
        this.arbiter.cancel();
    }

    @Override
    public final void onSubscribe(Subscription s) {
        setSubscription(s);
    }

    @Override
    public final void onNext(Object obj) {
        // The count is settled and reset by the subclass when the current source completes.
        this.produced++;
        this.downstream.onNext(obj);
    }
}
