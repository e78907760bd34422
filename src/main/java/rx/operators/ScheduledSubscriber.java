package rx.operators;

import util.ValueUtils;

public final class ScheduledSubscriber extends BaseFlowableSubscriber {
    private static final long serialVersionUID = -2680129890138081029L;

    /**
     * On completion, the items produced are settled against the outstanding request. Then one more
     * item is requested from the arbiter and 0 is sent to the processor.
     */
    @Override
    public final void b() {
        Integer signal = 0;
        e(nl.c_2.INSTANCE);
        long produced = this.produced;
        long remaining = 0L;
        if (produced != 0L) {
            this.produced = 0L;
            if (!g) {
                // produced items are subtracted from the outstanding request
                if (get() == 0 && compareAndSet(0, 1)) {
                    long requested = b;
                    if (requested != Long.MAX_VALUE) {
                        long left = requested - produced;
                        // A negative remainder means more was produced than requested; it is
                        // reported to uo.c_2.z and the request is set to 0.
                        if (left < 0L) {
                            uo.c_2.z(new bl.f_2(ValueUtils.appendLong(left, "More produced than requested: ")));
                        } else {
                            remaining = left;
                        }
                        b = remaining;
                    }
                    if (decrementAndGet() != 0) {
                        d();
                    }
                } else {
                    uo.c_2.b(e, produced);
                    c();
                }
            }
        }
        // The arbiter is asked for one further item.
        this.arbiter.a(1L);
        this.processor.f(signal);
    }

    @Override
    public final void onError(Throwable th) {
        this.arbiter.cancel();
        this.downstream.onError(th);
    }

    public ScheduledSubscriber(ul.a downstream, rl.b_2 processor, SubscriptionArbiter subscriptionArbiter) {
        super(downstream, processor, subscriptionArbiter);
    }
}
