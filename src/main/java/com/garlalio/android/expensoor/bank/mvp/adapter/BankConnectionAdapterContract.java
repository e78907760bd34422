/*
 * Pairs a row view that shows a refreshed connection with a presenter that loads it and stops
 * loading.
 */
package com.garlalio.android.expensoor.bank.mvp.adapter;

import com.telbelia.api.rest.model.BankConnection;

public interface BankConnectionAdapterContract {

    interface RowView {
        void refreshConnection(BankConnection connection);
    }

    interface Presenter {
        void refresh(BankConnection connection, RowView rowView);

        void unsubscribe();
    }
}
