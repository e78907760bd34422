/*
 * Custom reminder dialog with two number pickers, one for the count and one for the unit. It is
 * seeded from the "interval" and "period" arguments supplied by ReminderClickListener. OK goes to
 * an ActionClickListener with code 14 and Cancel to a DialogClickHandler with code 10; the
 * presenter is expected to be filled when the dialog attaches to its parent.
 */
package app.ui.rate;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import app.callbacks.AlertDialogParams;
import app.listeners.ActionClickListener;
import app.listeners.DialogClickHandler;
import app.main.FragmentAttachListener;
import app.planning.store.Period;
import app.pdf.ViewUtils;
import app.support.ActionHandler;

import com.garlalio.android.expensoor.R;

import app.dialog.AlertDialogBuilder;

public class ReminderIntervalDialog extends DialogFragment {

    public ActionHandler presenter;
    public NumberPicker intervalPicker;
    public NumberPicker frequencyPicker;
    public Period period;
    public int interval;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        ((FragmentAttachListener)getParentFragment()).attachFragment(this);

        final View layout = View.inflate(getActivity(), R.layout.dialog_custom_repeat, null);

        // Both arguments are required. The period must be non-null, since equals is called on it
        // below.
        interval = getArguments().getInt("interval");
        period = (Period) getArguments().getSerializable("period");

        AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity());
        AlertDialogParams params = (AlertDialogParams) dialog.params;
        params.view = layout;
        dialog.setPositiveButton(getString(R.string.ok), new ActionClickListener(this, 14));
        dialog.setNegativeListener(new DialogClickHandler(10));

        intervalPicker = (NumberPicker) layout.findViewById(R.id.npInterval);
        frequencyPicker = (NumberPicker) layout.findViewById(R.id.npFrequency);

        // The count picker spans 1 to 100 and starts at the passed interval.
        ViewUtils.setupNumberPicker(intervalPicker, 1, 100, interval, null);
        // Unit indexes are DAY 0, WEEK 1, MONTH 2, with any other period mapped to 3. The maximum
        // index follows the number of Period values, and the labels come from the
        // reminders_periods array.
        ViewUtils.setupNumberPicker(
                frequencyPicker,
                0,
                Period.values().length -1,
                period.equals(Period.DAY) ? 0 :
                        period.equals(Period.WEEK) ? 1 :
                        period.equals(Period.MONTH) ? 2 : 3,
                getResources().getStringArray(R.array.reminders_periods)
        );

        // Applied with force to the builder's context so the dialog drops its minimum width before
        // it is created.
        params.context.getTheme().applyStyle(R.style.DialogNoMinWidth, true);

        return dialog.create();
    }
}
