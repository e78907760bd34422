package rx.operators;

public abstract class BaseFlowableSubscriber extends nl.d_2 implements yk.b_2 {
    private static final long serialVersionUID = -5604623027276966720L;
    public final ul.a downstream;
    public final SubscriptionArbiter arbiter;
    public final rl.b_2 processor;
    /**
     * Counts items since the last settlement; the subclass resets it on completion.
     */
    public long produced;

    public BaseFlowableSubscriber(ul.a downstream, rl.b_2 processor, SubscriptionArbiter subscriptionArbiter) {
        this.downstream = downstream;
        this.processor = processor;
        this.arbiter = subscriptionArbiter;
    }

    @Override
    public final void cancel() {
        // f makes c() run only once, but the arbiter is cancelled on every call.
        if (!this.f) {
            this.f = true;
            c();
        }
        this.arbiter.cancel();
    }

    @Override
    public final void f(Object obj) {
        this.produced++;
        this.downstream.f(obj);
    }
}
