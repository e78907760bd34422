/*
 * Starts at most one load per connection id. A failed load or unsubscribe allows the next one.
 * Each load fetches the connection from BankRepository on the io scheduler and hands it to the row
 * on the main thread.
 */
package com.garlalio.android.expensoor.bank.mvp.adapter;

import android.os.Handler;
import android.os.Looper;

import com.garlalio.android.expensoor.domain.BankRepository;
import com.telbelia.api.rest.model.BankConnection;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/** Loads each connection that was never refreshed once, and hands the loaded one back to its row. */
public class BankConnectionAdapterPresenter implements BankConnectionAdapterContract.Presenter {

    private final BankRepository bankRepository;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Ids already asked for; an id leaves on a failed load, so a later refresh retries it.
     */
    private final Set<String> requested = new HashSet<>();

    @Inject
    public BankConnectionAdapterPresenter(BankRepository bankRepository) {
        this.bankRepository = bankRepository;
    }

    @Override
    public void refresh(BankConnection connection, BankConnectionAdapterContract.RowView rowView) {
        // A null id is never loaded, and a repeated id is skipped because Set.add returns false
        // for it; binding the same row twice starts one load.
        if (connection.getId() == null || !requested.add(connection.getId())) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        // Results are posted to the main looper through a Handler, where the row view may be
        // changed.
        disposables.add(bankRepository.getConnection(connection.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(main::post))
                .subscribe(rowView::refreshConnection, error -> requested.remove(connection.getId())));
    }

    @Override
    public void unsubscribe() {
        disposables.clear();
        // Forgetting the ids as well lets a refresh after unsubscribe load them again.
        requested.clear();
    }
}
