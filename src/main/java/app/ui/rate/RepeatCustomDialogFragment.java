/*
 * Custom repeat dialog that lets the user pick an interval from 1 to 127 and a unit from days,
 * weeks, months or years. It is seeded from the "interval" and "frequency" arguments that
 * PresetClickListener passes in. OK is handled by an ActionClickListener with code 15 and Cancel
 * by a DialogClickHandler with code 11, and both pickers get a themed divider by reflection.
 */
package app.ui.rate;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import app.bank3.MultiCallback;
import app.callbacks.AlertDialogParams;
import app.listeners.ActionClickListener;
import app.listeners.DialogClickHandler;
import app.main.FragmentAttachListener;

import com.garlalio.android.expensoor.R;

import app.dialog.AlertDialogBuilder;

import java.lang.reflect.Field;

import ui.RepeatFrequency;

public class RepeatCustomDialogFragment extends DialogFragment {

	public NumberPicker intervalPicker;
	public NumberPicker frequencyPicker;
	public MultiCallback presenter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers with the parent only when the view is created, so the parent must implement
        // FragmentAttachListener.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((FragmentAttachListener)getParentFragment()).attachFragment(this);

        return view;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		final View layout = View.inflate(getActivity(), R.layout.dialog_custom_repeat, null);
		// The "frequency" argument must be non-null, because equals is called on it when seeding
		// the unit picker.
		int interval = getArguments().getInt("interval");
        final RepeatFrequency frequency = (RepeatFrequency) getArguments().getSerializable("frequency");

		AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity());
		AlertDialogParams params = (AlertDialogParams) dialog.params;
		params.view = layout;
        dialog.setPositiveButton(getString(R.string.ok), new ActionClickListener(this, 15));
        dialog.setNegativeListener(new DialogClickHandler(11));

		intervalPicker = (NumberPicker) layout.findViewById(R.id.npInterval);
		frequencyPicker = (NumberPicker) layout.findViewById(R.id.npFrequency);

		// Interval runs from 1 to 127 without wrapping, so scrolling stops at either end instead
		// of jumping from 127 back to 1.
		intervalPicker.setMinValue(1);
		intervalPicker.setMaxValue(127);
        intervalPicker.setWrapSelectorWheel(false);
		applyDividerStyle(intervalPicker);

		getResources().getStringArray(R.array.repeat_custom_every);

        String [] repeatCustomValuesDisplay = new String [] {
            getResources().getString(R.string.days),
            getResources().getString(R.string.weeks),
            getResources().getString(R.string.months),
            getResources().getString(R.string.years),
        };

        // Unit indexes 0 to 3 follow the display array: days, weeks, months, years.
        frequencyPicker.setMinValue(0);
		frequencyPicker.setMaxValue(3);
		frequencyPicker.setDisplayedValues(repeatCustomValuesDisplay);
		applyDividerStyle(frequencyPicker);

        intervalPicker.setValue(interval);
        // DAILY selects 0, WEEKLY 1 and MONTHLY 2. Every other value, including YEARLY and NONE,
        // selects 3, which is years.
        frequencyPicker.setValue(frequency.equals(RepeatFrequency.DAILY) ? 0 : (frequency.equals(RepeatFrequency.WEEKLY) ? 1 : (frequency.equals(RepeatFrequency.MONTHLY) ? 2 : 3)));

		// Applied with force to the builder's context so the created dialog has no minimum width.
		params.context.getTheme().applyStyle(R.style.DialogNoMinWidth, true);

		return dialog.create();
	}

	// Replaces the picker's divider drawable through reflection.
	public final void applyDividerStyle(NumberPicker picker) {
        Context context = getActivity();
		TypedValue value = new TypedValue() ;
        // The divider drawable is taken from the number_picker theme attribute.
        TypedArray array = context.obtainStyledAttributes(value.data, new int[]{R.attr.number_picker});
        Drawable drawable = array.getDrawable(0);
        array.recycle();
		// The private field is replaced through reflection. If it is absent or inaccessible, the
		// stack trace is printed and the picker keeps its own divider.
		try {
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, drawable);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
