/*
 * Click listener for BankConnectionReminderActivity that chooses its action by the index given at
 * construction.
 */
package reminder;

import android.content.Intent;
import android.view.View;

import com.garlalio.android.expensoor.bank.mvp.connection.reminder.BankConnectionReminderActivity;

import cloudbridge.CloudBridgeUtils;

public final class ReminderClickListener
implements View.OnClickListener {
    public final int index;
    public final BankConnectionReminderActivity activity;

    public ReminderClickListener(BankConnectionReminderActivity bankConnectionReminderActivity, int n) {
        this.index = n;
        this.activity = bankConnectionReminderActivity;
    }

    @Override
    public final void onClick(View view) {
        int n = this.index;
        BankConnectionReminderActivity bankConnectionReminderActivity = this.activity;
        // Index 0 has an empty case and reaches finish() below. Every other index returns from
        // default before finish, so the activity stays open.
        switch (n) {
            default: {
                // The login intent is built from the activity's connection and institution, with
                // false and null as the last two arguments.
                Intent intent = CloudBridgeUtils.createLoginIntent(bankConnectionReminderActivity, bankConnectionReminderActivity.connection, bankConnectionReminderActivity.institution, false, null);
                // Request code 100 is the value the activity's onActivityResult receives for this
                // launch.
                bankConnectionReminderActivity.startActivityForResult(intent, 100);
                return;
            }
            case 0: 
        }
        bankConnectionReminderActivity.finish();
    }
}
