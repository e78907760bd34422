/*
 * View holder for an upgrade row. A click does nothing without a listener; otherwise it calls
 * prepareClick and then hands the bound item to the listener.
 */
package app.budget.adapter;

import android.view.View;

import adapter.holders.BaseViewHolder;
import app.callback.Callback;
import app.databinding.BudgetUpgradeBinding;

public final class ActionHolder extends BaseViewHolder {

    public BudgetUpgradeBinding model;

    public ActionHolder(View view) {
        super(view);
    }

    @Override
    public final void onClick(View view) {
        Callback callback = this.listener;
        if (callback != null) {
            prepareClick();
            callback.deliver(this.boundItem);
        }
    }
}
