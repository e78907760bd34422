/*
 * Acts on a click from the bank connection edit screen according to the status of the connection
 * that screen is editing.
 */
package app.bank;

import android.view.View;

import com.garlalio.android.expensoor.activities.upgradepro.mvp.PurchaseTelbeliaActivity;
import com.garlalio.android.expensoor.bank.mvp.connection.edit.BankConnectionEditActivity;
import com.telbelia.api.rest.model.BankConnection;

import app.billing2.PlanTier;

import app.pdf.ViewUtils;

public final class BankConnectionActionListener implements View.OnClickListener {
    public final BankConnectionEditActivity activity;

    public BankConnectionActionListener(BankConnectionEditActivity bankConnectionEditActivity) {
        this.activity = bankConnectionEditActivity;
    }

    @Override
    public final void onClick(View view) {
        BankConnectionEditActivity bankConnectionEditActivity = this.activity;
        // An inactive connection opens the purchase screen for the MEDICI plan tier, invalid
        // credentials start a reconnect, and any other status does nothing.
        if (bankConnectionEditActivity.connection.getStatus() == BankConnection.Status.INACTIVE) {
            bankConnectionEditActivity.startActivity(PurchaseTelbeliaActivity.createIntent(bankConnectionEditActivity, PlanTier.MEDICI));
        } else if (bankConnectionEditActivity.connection.getStatus() == BankConnection.Status.INVALID_CREDENTIALS) {
            // The reconnect helper receives the connection id and the theme string "dark" in night
            // mode or "light" otherwise.
            bankConnectionEditActivity.reconnectHelper.reconnect(bankConnectionEditActivity.connection.getId(), ViewUtils.isNightMode(bankConnectionEditActivity) ? "dark" : "light");
        }
    }
}
