/*
 * Dialog cancel listener whose kind selects the action: kind 0 finishes a
 * ConfigureShortcutWidgetActivity, and any other kind calls updateSelection(false) on a
 * BankTimespanSelectView.
 */
package app.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.garlalio.android.expensoor.activities.ConfigureShortcutWidgetActivity;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.success.BankTimespanSelectView;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final KeyEvent.Callback target;

    /**
     * The target must match the kind, or the cast in onCancel throws ClassCastException when the
     * dialog is cancelled.
     */
    public CancelListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (this.kind) {
            case 0:
                ((ConfigureShortcutWidgetActivity) this.target).finish();
                break;
            default:
                int default_period = BankTimespanSelectView.DEFAULT_PERIOD;
                ((BankTimespanSelectView) this.target).updateSelection(false);
        }
    }
}
