/*
 * On click, either reconnects a bank connection whose credentials or consent need renewing, or
 * asks the presenter to refresh it.
 */
package app.bank;

import android.view.View;

import core.ScopeHolder;

import app.pdf.ViewUtils;

import bank.sync.NamePair;
import bank.sync.RequestMapper;

import com.garlalio.android.expensoor.bank.mvp.connection.edit.BankConnectionEditActivity;
import com.telbelia.api.rest.model.BankConnection;

public final class ReconnectClickListener implements View.OnClickListener {
    public final BankConnectionEditActivity activity;

    public ReconnectClickListener(BankConnectionEditActivity bankConnectionEditActivity) {
        this.activity = bankConnectionEditActivity;
    }

    @Override
    public final void onClick(View view) {
        BankConnectionEditActivity bankConnectionEditActivity = this.activity;
        // Invalid credentials, expiring consent and expired consent all go to the reconnect helper
        // with the connection id and a theme of "dark" or "light".
        if (bankConnectionEditActivity.connection.getStatus() == BankConnection.Status.INVALID_CREDENTIALS || bankConnectionEditActivity.connection.getStatus() == BankConnection.Status.CONSENT_EXPIRING || bankConnectionEditActivity.connection.getStatus() == BankConnection.Status.CONSENT_EXPIRED) {
            bankConnectionEditActivity.reconnectHelper.reconnect(bankConnectionEditActivity.connection.getId(), ViewUtils.isNightMode(bankConnectionEditActivity) ? "dark" : "light");
        } else {
            // Every other status runs the presenter's request mapper with a type 1
            // ConnectionRefreshSubscriber and a NamePair of the id and the same theme, so progress
            // and the result come back through that subscriber's refresh branch.
            ScopeHolder scopeHolder = bankConnectionEditActivity.presenter;
            ((RequestMapper) scopeHolder.requestMapper).execute(new ConnectionRefreshSubscriber(scopeHolder, 1), new NamePair(bankConnectionEditActivity.connection.getId(), ViewUtils.isNightMode(bankConnectionEditActivity) ? "dark" : "light"));
        }
    }
}
