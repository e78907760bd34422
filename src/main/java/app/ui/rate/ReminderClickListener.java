/*
 * Handles taps in the reminder dialog. Action 0 is a preset button, 1 is the overlay and any other
 * value is the time label. Picking "never", "day before" or "same day" writes a number and period
 * straight into the presenter's ReminderListFragment target and leaves the dialog open. The custom
 * preset and the time label each swap the dialog for a follow-up dialog in a single fragment
 * transaction.
 */
package app.ui.rate;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.TimePickerFragment;
import app.dialogs.ReminderListFragment;
import app.planning.store.Period;

import ipc.CharUtils;

public final class ReminderClickListener implements View.OnClickListener {

    public final ReminderDialogFragment owner;
    public final int action;

    public ReminderClickListener(ReminderDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> {
                // The last preset opens the custom reminder dialog
                if (3 == owner.presetGroup.indexOfChild(view)) {
                    FragmentManager manager = owner.getFragmentManager();
                    FragmentTransaction t = manager.beginTransaction();
                    // Removing the owner and showing the next dialog in the same transaction swaps
                    // the two in one step; show(t, tag) commits it.
                    t.remove(owner);
                    t.setReorderingAllowed(true);

                    // Passes the owner's current interval and period. ReminderIntervalDialog reads
                    // both back from these keys and calls equals on the period, so it must not be
                    // null.
                    int interval = owner.interval;
                    Period period = owner.period;
                    ReminderIntervalDialog dialog = new ReminderIntervalDialog();
                    Bundle args = new Bundle();
                    args.putSerializable("period", period);
                    args.putInt("interval", interval);
                    dialog.setArguments(args);
                    dialog.show(t, "custom_reminder");
                } else {
                    int preset = owner.presetGroup.indexOfChild(view);

                    int interval = 1;
                    Period period = Period.DAY;

                    // Position 0 gives interval 0 with a null period, meaning never. Position 1
                    // keeps interval 1 with DAY, the day before. Position 2 gives interval 0 with
                    // DAY, the same day. These pairs match the checks ReminderDialogFragment uses
                    // to pick its initial button.
                    switch (preset) {
                        case 0:
                            interval = 0;
                            period = null;
                            break;
                        case 2:
                            interval = 0;
                            break;
                    }

                    // The presenter's target must be a ReminderListFragment, or this cast throws.
                    // No dismiss follows, so the choice is final only when the user confirms.
                    ReminderListFragment target = (ReminderListFragment) owner.presenter.target;
                    target.number = interval;
                    target.period = period;
                }
            }
            case 1 -> {
                // The overlay opens the upgrade notice and then closes this dialog.
                CharUtils.upgradeDialog(owner.getActivity()).y(owner.getFragmentManager(), "upgrade_notice");
                owner.dismiss();
            }
            default -> {
                FragmentManager manager = owner.getFragmentManager();
                FragmentTransaction t = manager.beginTransaction();
                t.remove(owner);
                t.setReorderingAllowed(true);

                // Requires owner.time to be set. Its hour and minute seed the time picker, which
                // replaces this dialog through the same remove-and-show transaction.
                int hours = owner.time.getHourOfDay();
                int minutes = owner.time.getMinuteOfHour();

                TimePickerFragment dialog = new TimePickerFragment();
                Bundle args = new Bundle();
                args.putInt("hours", hours);
                args.putInt("minutes", minutes);
                dialog.setArguments(args);
                dialog.show(t, "dialog_time");
            }
        }
    }
}
