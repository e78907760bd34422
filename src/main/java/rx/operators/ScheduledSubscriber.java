/*
 * Handles the source's signals between resubscriptions. On completion it settles demand, asks the
 * handler for one more signal and pushes 0 into the processor that feeds the handler. On error it
 * cancels the handler and fails downstream.
 */
package rx.operators;

import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.subscribers.SerializedSubscriber;

public final class ScheduledSubscriber extends BaseFlowableSubscriber {
    private static final long serialVersionUID = -2680129890138081029L;

    @Override
    public final void onComplete() {
        Integer signal = 0;
        // Swapping in the empty subscription means requests made before the next source
        // subscription are held, not sent to the finished one.
        setSubscription(EmptySubscription.INSTANCE);
        long produced = this.produced;
        if (produced != 0L) {
            this.produced = 0L;
            // produced items are subtracted from the outstanding request; more produced than
            // requested is reported and the request is set to 0.
            produced(produced);
        }
        // Requesting one before pushing the signal leaves demand in place for a handler that emits
        // at once.
        this.arbiter.request(1L);
        this.processor.onNext(signal);
    }

    @Override
    public final void onError(Throwable th) {
        this.arbiter.cancel();
        this.downstream.onError(th);
    }

    public ScheduledSubscriber(SerializedSubscriber downstream, FlowableProcessor processor, SubscriptionArbiter subscriptionArbiter) {
        super(downstream, processor, subscriptionArbiter);
    }
}
