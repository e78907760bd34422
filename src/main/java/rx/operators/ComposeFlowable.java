/*
 * Resubscribes the source under control of a handler. The composer receives a serialized processor
 * of completion signals and returns a publisher, and each item that publisher emits subscribes the
 * source again. ScheduledSubscriber carries source items downstream and feeds the processor when
 * the source completes, while SubscriptionArbiter listens to the handler and performs the
 * subscriptions. Completion or error from the handler ends downstream.
 */
package rx.operators;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.UnicastProcessor;
import io.reactivex.subscribers.SerializedSubscriber;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import app.review.ServiceFactory;
import io.reactivex.exceptions.Exceptions;

public final class ComposeFlowable extends SourceFlowable {
    public final ServiceFactory composer;

    public ComposeFlowable(Flowable source, ServiceFactory serviceFactory) {
        super(source);
        this.composer = serviceFactory;
    }

    @Override
    public final void subscribeActual(Subscriber subscriber) {
        SerializedSubscriber serializedSubscriber = new SerializedSubscriber(subscriber);
        // UnicastProcessor allows one subscriber, and 8 is its initial buffer capacity hint.
        UnicastProcessor processor = UnicastProcessor.create(8);
        FlowableProcessor serializedProcessor = processor.toSerialized();
        Publisher handler;
        try {
            // If the composer throws, the subscriber receives EmptySubscription.INSTANCE through
            // onSubscribe before the error.
            handler = (Publisher) this.composer.apply(serializedProcessor);
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            subscriber.onSubscribe(EmptySubscription.INSTANCE);
            subscriber.onError(th);
            return;
        }
        SubscriptionArbiter subscriptionArbiter = new SubscriptionArbiter(this.source);
        ScheduledSubscriber scheduledSubscriber = new ScheduledSubscriber(serializedSubscriber, serializedProcessor, subscriptionArbiter);
        // The arbiter needs this subscriber before the handler is subscribed, since any handler
        // item resubscribes the source with it.
        subscriptionArbiter.subscriber = scheduledSubscriber;
        subscriber.onSubscribe(scheduledSubscriber);
        ((Flowable) handler).subscribe(subscriptionArbiter);
        // This first signal makes the arbiter subscribe the source, after downstream has its
        // subscription and the handler is wired. The handler is subscribed as a Flowable, so the
        // composer must return one.
        subscriptionArbiter.onNext(0);
    }
}
