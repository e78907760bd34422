/*
 * Copies a switch's checked state into the edit activity's connection each time the switch
 * changes.
 */
package app.bank;

import android.widget.CompoundButton;

import com.garlalio.android.expensoor.bank.mvp.connection.edit.BankConnectionEditActivity;

public final class ConnectionToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final BankConnectionEditActivity activity;
    public final int type;

    public ConnectionToggleListener(BankConnectionEditActivity bankConnectionEditActivity, int type) {
        this.type = type;
        this.activity = bankConnectionEditActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Type 0 sets the reminder flag, type 1 the categorisation flag, and any other value the
        // transfers flag, each on the activity's current connection object.
        switch (this.type) {
            case 0:
                this.activity.connection.setReminder(z);
                return;
            case 1:
                this.activity.connection.setCategorisation(z);
                return;
            default:
                this.activity.connection.setTransfers(z);
                return;
        }
    }
}
