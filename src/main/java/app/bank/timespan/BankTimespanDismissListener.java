/*
 * Tells a BankTimespanSelectView to update its selection, passing false, whenever the dialog it
 * listens to is dismissed.
 */
package app.bank.timespan;

import android.content.DialogInterface;

import com.garlalio.android.expensoor.bank.mvp.connection.create.login.success.BankTimespanSelectView;

public final class BankTimespanDismissListener implements DialogInterface.OnDismissListener {
    public final BankTimespanSelectView view;

    public BankTimespanDismissListener(BankTimespanSelectView view) {
        this.view = view;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        view.updateSelection(false);
    }
}
