package rx.operators;

import app.review.ServiceFactory;
import billing.m_2;

public final class ComposeFlowable extends SourceFlowable {
    public final ServiceFactory composer;

    public ComposeFlowable(jl.i_2 source, ServiceFactory serviceFactory) {
        super(source);
        this.composer = serviceFactory;
    }

    @Override
    public final void d(yk.b_2 subscriber) {
        ul.a serializedSubscriber = new ul.a(subscriber);
        rl.d_2 processor = new rl.d_2();
        rl.b_2 serializedProcessor = new rl.b_2(processor);
        ap.a handler;
        try {
            // If the composer throws, the subscriber receives nl.c_2.INSTANCE through h before the
            // error.
            handler = (ap.a) this.composer.apply(serializedProcessor);
        } catch (Throwable th) {
            m_2.D(th);
            subscriber.h(nl.c_2.INSTANCE);
            subscriber.onError(th);
            return;
        }
        SubscriptionArbiter subscriptionArbiter = new SubscriptionArbiter(this.source);
        ScheduledSubscriber scheduledSubscriber = new ScheduledSubscriber(serializedSubscriber, serializedProcessor, subscriptionArbiter);
        // The arbiter needs its subscriber before the handler can signal it.
        subscriptionArbiter.subscriber = scheduledSubscriber;
        subscriber.h(scheduledSubscriber);
        ((yk.a) handler).a(subscriptionArbiter);
        // Starts the first subscription to the source.
        subscriptionArbiter.f(0);
    }
}
