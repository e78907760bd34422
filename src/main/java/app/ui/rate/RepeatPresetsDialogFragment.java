/*
 * Repeat-preset dialog with eight radio options. It derives the checked option from the
 * "interval", "frequency" and "by_day" arguments and can disable options not listed in
 * "enabled_presets". Each button tap is handled by PresetClickListener, which reports to the
 * presenter or opens the custom dialog. The interval and period fields carry the last custom
 * values so that dialog opens with them. There is no OK button, because a tap completes the
 * choice.
 */
package app.ui.rate;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import app.callbacks.AlertDialogParams;
import app.core2.Holder;
import app.listeners.SessionManager;
import app.main.FragmentAttachListener;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;

import app.dialog.AlertDialogBuilder;

import java.util.ArrayList;

import app.util.ErrorCodeMapper;

import ui.RepeatFrequency;

import rrule.RepeatRules;

public class RepeatPresetsDialogFragment extends DialogFragment {

	public Holder presenter;

    public RadioGroup presetGroup;
    public View overlay;

    /**
     * Defaults of 1 and MONTHLY apply unless the incoming values map to the custom preset.
     */
    public int interval = 1;
    public RepeatFrequency period = RepeatFrequency.MONTHLY;

    /**
     * Maps button positions 0 to 7 onto preset ids 1 to 8 and throws for any other position.
     */
    public static int toPresetId(int position) {
        return (switch (position) {
            case 0 -> 1;
            case 1 -> 2;
            case 2 -> 3;
            case 3 -> 4;
            case 4 -> 5;
            case 5 -> 6;
            case 6 -> 7;
            case 7 -> 8;
            default -> throw new RuntimeException("Invalid radio button index.");
        });
    }

    /**
     * Returns 1 for NONE whatever the interval. With interval 1 it returns 2 for DAILY, 4 or 5 for
     * WEEKLY on weekdays or weekends, 3 for other WEEKLY days, 6 for MONTHLY and 7 for YEARLY.
     * Anything else stays 8, the custom preset: for example, interval 2 with WEEKLY gives 8. The
     * period must be non-null.
     */
    public static int computePreset(int interval, String byDay, RepeatFrequency period) {
        int preset = 8;

        if (period.equals(RepeatFrequency.NONE)) {
            preset = 1;
        } else if (1 == interval) {
            if (period.equals(RepeatFrequency.DAILY)) {
                preset = 2;
            } else if (period.equals(RepeatFrequency.WEEKLY)) {
                preset = RepeatRules.isWeekdays(period, byDay) ? 4 : (RepeatRules.isWeekend(period, byDay) ? 5 : 3);
            } else if (period.equals(RepeatFrequency.MONTHLY)) {
                preset = 6;
            } else if (period.equals(RepeatFrequency.YEARLY)) {
                preset = 7;
            }
        }

        return preset;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((FragmentAttachListener) getParentFragment()).attachFragment(this);

        return view;
    }

    @Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
        int interval = getArguments().getInt("interval");
        RepeatFrequency frequency = (RepeatFrequency) getArguments().getSerializable("frequency");
        String byDay = getArguments().getString("by_day");
        // "enabled_presets" is optional; when it is absent, every option stays enabled.
        final ArrayList<Integer> enabledPresets = getArguments().getIntegerArrayList("enabled_presets");

        View layout;
        final String[] presetsValues;
        final AlertDialogBuilder dialog;

        int preset = computePreset(interval, byDay, frequency);
        // Any ordinal outside 0 to 6 falls to position 7, the custom button.
        int index = switch (ErrorCodeMapper.ordinal(preset)) {
            case 0 -> 0;
            case 1 -> 1;
            case 2 -> 2;
            case 3 -> 3;
            case 4 -> 4;
            case 5 -> 5;
            case 6 -> 6;
            default -> 7;
        };

        // Only a custom match copies the incoming values into the fields that PresetClickListener
        // passes to the custom dialog.
        if (ErrorCodeMapper.isEqual(preset, 8)) {
            period = frequency;
            this.interval = interval;
        }

        layout = View.inflate(getActivity(), R.layout.dialog_repeat_presets, null);
        presetGroup = (RadioGroup) layout.findViewById(R.id.lRepeatPresets);
        overlay = layout.findViewById(R.id.vOverlay);

        // This order must follow toPresetId: position i has preset id i + 1, with custom last at
        // position 7.
        presetsValues = new String [] {
                getResources().getString(R.string.entry_add_edit_repeat_end_never),
                getResources().getString(R.string.entry_add_edit_repeat_every_day),
                getResources().getString(R.string.entry_add_edit_repeat_every_week),
                getResources().getString(R.string.entry_add_edit_repeat_every_weekday),
                getResources().getString(R.string.entry_add_edit_repeat_every_weekend),
                getResources().getString(R.string.entry_add_edit_repeat_every_month),
                getResources().getString(R.string.entry_add_edit_repeat_every_year),
                getResources().getString(R.string.custom),
        };

        for (int i = 0; i < presetsValues.length; i++) {
            String option = presetsValues[i];
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_radio_list_item, presetGroup, false);

            // Ids equal positions, the same index PresetClickListener reads through indexOfChild.
            radioButton.setId(i);
            radioButton.setText(option);

            if (enabledPresets != null) {
                // The list is tested against the ordinal of each position's preset id, not the
                // position itself.
                radioButton.setEnabled(enabledPresets.contains(ErrorCodeMapper.ordinal(toPresetId(i))));
			}

            radioButton.setOnClickListener(new PresetClickListener(this, 0));
            presetGroup.addView(radioButton);
        }

        overlay.setOnClickListener(new PresetClickListener(this, 1));

        ((RadioButton) presetGroup.getChildAt(index)).setChecked(true);

        SessionManager manager = ((App) getActivity().getApplication()).appComponent.sessionManager();
        // The overlay is shown when the current user's repeats are limited, and its tap opens the
        // upgrade notice through action 1.
        overlay.setVisibility(manager.currentUser.isRepeatsLimited() ? View.VISIBLE : View.INVISIBLE);

        dialog = new AlertDialogBuilder(getActivity());
        ((AlertDialogParams) dialog.params).view = layout;

        return dialog.create();
	}
}
