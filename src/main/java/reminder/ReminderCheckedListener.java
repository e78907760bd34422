/*
 * One CompoundButton listener serves two switches of BankConnectionReminderActivity, told apart by
 * the index given at construction.
 */
package reminder;

import android.widget.CompoundButton;

import com.garlalio.android.expensoor.bank.mvp.connection.reminder.BankConnectionReminderActivity;

public final class ReminderCheckedListener
implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final BankConnectionReminderActivity activity;

    public ReminderCheckedListener(BankConnectionReminderActivity bankConnectionReminderActivity, int n) {
        this.index = n;
        this.activity = bankConnectionReminderActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean bl) {
        int n = this.index;
        BankConnectionReminderActivity bankConnectionReminderActivity = this.activity;
        // Index 0 passes the new state to onReminderToggled and returns. Any other index enables
        // nextButton exactly while the button is checked.
        switch (n) {
            case 0: {
                bankConnectionReminderActivity.onReminderToggled(bl);
                return;
            }
        }
        bankConnectionReminderActivity.nextButton.setEnabled(bl);
    }
}
