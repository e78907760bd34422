/*
 * Reminder editing dialog with four preset radio buttons (never, day before, same day, custom), a
 * tappable time label and an optional blocking overlay. Before showing, the caller sets
 * initialPeriod, initialInterval and time, and the presenter is expected to be filled when the
 * dialog attaches to its parent. ReminderClickListener handles the presets, overlay and time label
 * with actions 0, 1 and 2. The OK button goes to an ActionClickListener with code 17.
 */
package app.ui.rate;

import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.callbacks.AlertDialogParams;
import app.listeners.ActionClickListener;
import app.listeners.DialogClickHandler;
import app.listeners.SessionManager;
import app.main.FragmentAttachListener;
import app.pdf.DateFormats;
import app.planning.store.Period;
import app.support.ActionHandler;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;

import app.dialog.AlertDialogBuilder;

import java.util.Locale;

import org.joda.time.LocalTime;


import org.joda.time.format.DateTimeFormat;

public class ReminderDialogFragment extends DialogFragment {

	public ActionHandler presenter;

    public View overlay;
    public TextView timeLabel;
    public RadioGroup presetGroup;

    public DateFormats formatter;

    /**
     * Must be set before the dialog is created, because it is formatted into the time label.
     */
    public LocalTime time;
    /**
     * interval and period start at 1 and DAY. They change only when initialPeriod is given, and
     * ReminderClickListener reads them for the custom dialog.
     */
    public int interval = 1;
    public Period period = Period.DAY;

    /**
     * A null initialPeriod means no reminder. In that case the "never" button is checked and
     * interval and period keep their defaults.
     */
    public Period initialPeriod;
    public int initialInterval;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Depends on the host activity's application being App.
        formatter = ((App) getActivity().getApplication()).appComponent.dateFormats();
    }

    @Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		((FragmentAttachListener)getParentFragment()).attachFragment(this);

		if (initialPeriod != null) {
		    period = initialPeriod;
		    interval = initialInterval;
        }

		final View layout = View.inflate(getActivity(), R.layout.dialog_reminder, null);
        presetGroup = (RadioGroup) layout.findViewById(R.id.lRepeatPresets);
        overlay = layout.findViewById(R.id.vOverlay);
        timeLabel = (TextView) layout.findViewById(R.id.bAt);

		String[] presetsValues = new String [] {
			getResources().getString(R.string.entry_add_edit_reminder_never),
			getResources().getString(R.string.entry_add_edit_reminder_day_before),
            getResources().getString(R.string.entry_add_edit_reminder_same_day_start_sentence),
			getResources().getString(R.string.custom),
		};

		// Each button's id equals its index, so ids 0 to 3 line up with the positions
		// ReminderClickListener tests.
		for (int i = 0; i < presetsValues.length; i++) {
            String option = presetsValues[i];
			RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_radio_list_item, presetGroup, false);
			radioButton.setId(i);
			radioButton.setText(option);
            radioButton.setOnClickListener(new ReminderClickListener(this, 0));
            presetGroup.addView(radioButton);
        }

        overlay.setOnClickListener(new ReminderClickListener(this, 1));

        timeLabel.setOnClickListener(new ReminderClickListener(this, 2));

        // Picks the initial button with the inverse of ReminderClickListener's mapping. For
        // example, interval 0 with DAY checks "same day", and interval 2 with WEEK falls to
        // custom.
        if (initialPeriod == null) {
            ((RadioButton) presetGroup.getChildAt(0)).setChecked(true);
        } else if (initialInterval == 1 && initialPeriod.equals(Period.DAY)) {
            ((RadioButton) presetGroup.getChildAt(1)).setChecked(true);
        } else if (initialInterval == 0 && initialPeriod.equals(Period.DAY)) {
            ((RadioButton) presetGroup.getChildAt(2)).setChecked(true);
        } else {
            ((RadioButton) presetGroup.getChildAt(3)).setChecked(true);
        }

        // Uses "HH:mm" when the device prefers 24-hour time, otherwise "hh:mm a" with the default
        // locale. For example, 14:05 shows as "14:05" or "02:05" plus the locale's PM marker.
        timeLabel.setText((
                DateTimeFormat.forPattern(DateFormat.is24HourFormat(getActivity()) ? "HH:mm" : "hh:mm a")
                        .withLocale(Locale.getDefault())
                        .print(time)));

        SessionManager manager = ((App) getActivity().getApplication()).appComponent.sessionManager();

        // The overlay is visible when the current user's limits disallow reminders, and tapping it
        // leads to the upgrade notice.
        overlay.setVisibility(!manager.currentUser.user.getLimits().getReminders() ? View.VISIBLE : View.INVISIBLE);

        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        ((AlertDialogParams) builder.params).view = layout;
        // OK is routed to an ActionClickListener with code 17, and Cancel to a DialogClickHandler
        // with code 12.
        builder.setPositiveButton(R.string.ok, new ActionClickListener(this, 17));
        builder.setNegativeListener(new DialogClickHandler(12));

        return builder.create();
	}
}
