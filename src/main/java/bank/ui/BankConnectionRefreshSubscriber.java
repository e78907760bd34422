package bank.ui;

import com.telbelia.api.rest.model.BankConnection;

import java.util.concurrent.atomic.AtomicReference;

import adapter.delegates.DelegateAdapter;
import intents.EntrySplitIntents;

/**
 * Receives the single-connection fetch started in bindItem. It writes a result that has a
 * refreshed date back into the adapter.
 */
public final class BankConnectionRefreshSubscriber implements yk.b_2, al.b_2 {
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
    public void b() {
    }

    @Override
    public void f(Object result) {
        BankConnection connection = (BankConnection)result;
        RefreshTarget retry = this.target;
        // A result without a refreshed date changes nothing, and the subscription is kept.
        if(retry != null && connection.getRefreshed() != null) {
            BankConnectionViewHolder holder1 = (BankConnectionViewHolder) retry;
            // A negative position means the holder shows no item any more. The adapter update is
            // skipped, but the subscription still ends below.
            if (holder1.getItemPosition() >= 0) {
                BankConnectionDelegate delegate = holder1.delegate;
                DelegateAdapter adapter = delegate.adapter;
                int position = holder1.getItemPosition();
                adapter.setItem(connection, position, (Object) null);

            }
            this.a();
        }

    }

    @Override
    public void h(ap.c_2 s) {
        el.b_2.a(s, "next is null");

        do {
            AtomicReference c = this.subscription;
            // The first subscription wins and is passed Long.MAX_VALUE. A later one is cancelled,
            // and it is reported unless the stored one was already CANCELLED.
            if(c.compareAndSet(null, s)) {
                ((ap.c_2)this.subscription.get()).a(Long.MAX_VALUE);
                return;
            }

            if(c.get() != null) {
                s.cancel();
                if(c.get() != nl.e_2.CANCELLED) {
                    EntrySplitIntents.reportDoubleSubscription(BankConnectionRefreshSubscriber.class);
                }
                break;
            }
        } while(true);

    }

    @Override
    public void a() {
        nl.e_2.b(this.subscription);
    }
}
