/*
 * Receives connections from the background load started by BankConnectionDelegate. It writes the
 * first one that has a refresh date into the adapter at the holder's current slot, then cancels
 * its own upstream. The upstream subscription is held in an atomic reference, so both this class
 * and the delegate's CompositeDisposable can cancel it. Errors and completion are ignored.
 */
package bank.ui;

import com.telbelia.api.rest.model.BankConnection;

import java.util.concurrent.atomic.AtomicReference;

import adapter.delegates.DelegateAdapter;
import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.EndConsumerHelper;
import org.reactivestreams.Subscription;

public final class BankConnectionRefreshSubscriber implements FlowableSubscriber<Object>, Disposable {
    /**
     * Holds the upstream Subscription once subscribed, and the cancelled marker after dispose.
     */
    public final AtomicReference subscription;
    public final RefreshTarget target;

    public BankConnectionRefreshSubscriber( BankConnectionViewHolder target) {
        super();
        this.target = target;
        this.subscription = new AtomicReference();
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Object result) {
        BankConnection connection = (BankConnection)result;
        RefreshTarget retry = this.target;
        // Results still lacking a refresh date are skipped and the subscription stays open for the
        // repeated load; the first result with a date ends it.
        if(retry != null && connection.getRefreshed() != null) {
            BankConnectionViewHolder holder1 = (BankConnectionViewHolder) retry;
            if (holder1.b() >= 0) {
                BankConnectionDelegate delegate = holder1.delegate;
                DelegateAdapter adapter = delegate.adapter;
                int position = holder1.b();
                // Replaces the item at the holder's slot with the fetched connection, passing a
                // null item state.
                adapter.setItem(connection, position, (BankConnectionItemState) null);

            }
            this.dispose();
        }

    }

    @Override
    public void onSubscribe(Subscription s) {
        // Only the first subscription is stored, and it is asked for an unbounded number of items.
        // A later one is cancelled, and reported as a double subscription unless this subscriber
        // was already disposed.
        ObjectHelper.requireNonNull(s, "next is null");

        do {
            AtomicReference c = this.subscription;
            if(c.compareAndSet(null, s)) {
                ((Subscription)this.subscription.get()).request(Long.MAX_VALUE);
                return;
            }

            if(c.get() != null) {
                s.cancel();
                if(c.get() != SubscriptionHelper.CANCELLED) {
                    EndConsumerHelper.reportDoubleSubscription(BankConnectionRefreshSubscriber.class);
                }
                break;
            }
        } while(true);

    }

    @Override
    public void dispose() {
        // Sets the cancelled marker and cancels whatever subscription was held, so isDisposed
        // turns true.
        SubscriptionHelper.cancel(this.subscription);
    }

    @Override
    public boolean isDisposed() {
        return this.subscription.get() == SubscriptionHelper.CANCELLED;
    }
}
