/*
 * Shows the repeat presets as radio rows plus a hidden custom panel with interval and frequency
 * pickers, and reports the chosen rule through OnRepeatSet. A tap on a named preset applies it and
 * closes the dialog. A tap on Custom reveals the panel, and OK then reports the picker values. The
 * rule and the enabled presets come from the arguments. The listeners are wired by
 * onFragmentAttachedStatic when the host receives onAttach, and that method also connects the
 * pro-limit overlay to an upgrade notice and the upgrade screen.
 */
package com.garlalio.android.expensoor.activities.entry.edit.repeat;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;
import com.garlalio.android.expensoor.activities.entry.edit.EditEntryForm;
import com.garlalio.android.expensoor.activities.entry.edit.SelectRepeatActivity;
import com.garlalio.android.expensoor.activities.upgradepro.LearnMoreActivity;
import com.garlalio.android.expensoor.fragments.ConfirmationDialog;
import com.garlalio.android.expensoor.model.entry.RepeatFrequency;
import com.garlalio.android.expensoor.utils.ProLimitHelper;
import com.garlalio.android.expensoor.utils.RecurrenceHelper;
import com.garlalio.android.expensoor.utils.UiHelper;

import java.util.ArrayList;

/** Repeat presets as a dialog (the presets of SelectRepeatActivity); custom shows interval and frequency pickers. */
public class RepeatPresetsDialog extends DialogFragment {
    private static final String ARGS_INTERVAL = "interval";
    private static final String ARGS_FREQUENCY = "frequency";
    private static final String ARGS_BY_DAY = "by_day";
    private static final String ARGS_ENABLED_PRESETS = "enabled_presets";
    private static final String UPGRADE_SUFFIX = "_upgrade";
    /**
     * The frequency picker's index maps into this array, so its order must match the
     * R.array.repeat_custom_every labels. The OK button reads
     * CUSTOM_FREQUENCIES[npFrequency.getValue()].
     */
    private static final RepeatFrequency[] CUSTOM_FREQUENCIES = {RepeatFrequency.DAILY, RepeatFrequency.WEEKLY, RepeatFrequency.MONTHLY, RepeatFrequency.YEARLY};

    /** Ordinals travel in the enabled presets list; same order as SelectRepeatActivity.RepeatPreset. */
    public enum RepeatPreset {
        NEVER, EVERY_DAY, EVERY_WEEK, EVERY_WEEK_DAY, EVERY_WEEKEND_DAY, EVERY_MONTH, EVERY_YEAR, CUSTOM
    }

    public interface OnRepeatSet {
        void onRepeatSet(RepeatFrequency frequency, int interval, String byDay);
    }

    /**
     * Neither listener is kept in the arguments. Both stay null until the host wires them, so
     * every use checks for null first.
     */
    private OnRepeatSet onRepeatSet;
    private View.OnClickListener onLimitedClick;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((OnFragmentAttached) getParentFragment()).onFragmentAttached(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Integer interval = (Integer) getArguments().getSerializable(ARGS_INTERVAL);
        RepeatFrequency frequency = (RepeatFrequency) getArguments().getSerializable(ARGS_FREQUENCY);
        String byDay = getArguments().getString(ARGS_BY_DAY);
        ArrayList<Integer> enabledPresets = getArguments().getIntegerArrayList(ARGS_ENABLED_PRESETS);
        RepeatPreset current = getPreset(frequency, interval, byDay);

        LinearLayout layout = (LinearLayout) View.inflate(getActivity(), R.layout.dialog_repeat_presets, null);
        final RadioGroup group = layout.findViewById(R.id.lRepeatPresets);
        View overlay = layout.findViewById(R.id.vOverlay);
        // The custom panel is appended below the presets. It is visible only when the current rule
        // is Custom, and a tap on the Custom row reveals it.
        final View custom = View.inflate(getActivity(), R.layout.dialog_custom_repeat, null);
        layout.addView(custom);
        final NumberPicker npInterval = custom.findViewById(R.id.npInterval);
        final NumberPicker npFrequency = custom.findViewById(R.id.npFrequency);
        // The interval picker starts at the stored interval only for a custom rule. Any named
        // preset starts it at 1.
        UiHelper.initNumberPicker(npInterval, SelectRepeatActivity.MIN_INTERVAL_VALUE, SelectRepeatActivity.MAX_INTERVAL_VALUE,
                current == RepeatPreset.CUSTOM ? interval : 1, false, R.drawable.rect_red, null);
        String[] frequencies = getResources().getStringArray(R.array.repeat_custom_every);
        // The stored frequency preselects its picker row, for example MONTHLY gives index 2. A
        // frequency that is not in the table, such as NEVER, falls back to the last row, YEARLY.
        UiHelper.initNumberPicker(npFrequency, 0, frequencies.length - 1, customIndex(frequency), false, R.drawable.rect_red, frequencies);
        custom.setVisibility(current == RepeatPreset.CUSTOM ? View.VISIBLE : View.GONE);

        String[] labels = {
                getString(R.string.entry_add_edit_repeat_end_never),
                getString(R.string.entry_add_edit_repeat_every_day),
                getString(R.string.entry_add_edit_repeat_every_week),
                getString(R.string.entry_add_edit_repeat_every_weekday),
                getString(R.string.entry_add_edit_repeat_every_weekend),
                getString(R.string.entry_add_edit_repeat_every_month),
                getString(R.string.entry_add_edit_repeat_every_year),
                getString(R.string.custom),
        };
        // Each label's index is also the RepeatPreset ordinal, so labels must keep the enum's
        // order.
        for (int i = 0; i < labels.length; i++) {
            final RepeatPreset preset = RepeatPreset.values()[i];
            RadioButton button = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_radio_list_item, group, false);
            // Using the ordinal as the view id lets group.check and getCheckedRadioButtonId work
            // directly with preset ordinals.
            button.setId(i);
            button.setText(labels[i]);
            // A null list enables every row. Otherwise a row is enabled only when its ordinal is
            // in the list.
            button.setEnabled(enabledPresets == null || enabledPresets.contains(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (preset == RepeatPreset.CUSTOM) {
                        custom.setVisibility(View.VISIBLE);
                    } else {
                        // Named presets apply at once with interval 1 and close the dialog without
                        // waiting for OK.
                        apply(preset, 1);
                        dismiss();
                    }
                }
            });
            group.addView(button);
        }
        // The row for the current rule starts checked, even if that row is disabled.
        group.check(current.ordinal());

        // When the user model limits repeats, the overlay is shown and its taps go to
        // onLimitedClick. Otherwise it stays INVISIBLE and keeps its space in the layout.
        boolean limited = ((App) getActivity().getApplication()).getApplicationComponent().createUserSession().getUserModel().isLimitRepeats();
        overlay.setVisibility(limited ? View.VISIBLE : View.INVISIBLE);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLimitedClick != null) {
                    onLimitedClick.onClick(v);
                }
            }
        });

        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK reports only when Custom is checked, because a named preset has
                        // already been applied on its click. A custom rule always carries an empty
                        // byDay.
                        if (group.getCheckedRadioButtonId() == RepeatPreset.CUSTOM.ordinal()) {
                            if (onRepeatSet != null) {
                                onRepeatSet.onRepeatSet(CUSTOM_FREQUENCIES[npFrequency.getValue()], npInterval.getValue(), "");
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /** Named presets as SelectRepeatActivity returns them: weekday and weekend days as a weekly BYDAY list. */
    private void apply(RepeatPreset preset, int interval) {
        // Without a listener nothing is reported.
        if (onRepeatSet == null) {
            return;
        }
        switch (preset) {
            case NEVER:
                onRepeatSet.onRepeatSet(RepeatFrequency.NEVER, 0, "");
                break;
            case EVERY_DAY:
                onRepeatSet.onRepeatSet(RepeatFrequency.DAILY, interval, "");
                break;
            case EVERY_WEEK:
                onRepeatSet.onRepeatSet(RepeatFrequency.WEEKLY, interval, "");
                break;
            case EVERY_WEEK_DAY:
                onRepeatSet.onRepeatSet(RepeatFrequency.WEEKLY, interval, RecurrenceHelper.WEEKDAY_BY_DAY);
                break;
            case EVERY_WEEKEND_DAY:
                onRepeatSet.onRepeatSet(RepeatFrequency.WEEKLY, interval, RecurrenceHelper.WEEKEND_BY_DAY);
                break;
            case EVERY_MONTH:
                onRepeatSet.onRepeatSet(RepeatFrequency.MONTHLY, interval, "");
                break;
            // Only EVERY_YEAR reaches this branch, because the Custom row never calls apply. NEVER
            // ignores the interval and always sends 0.
            default:
                onRepeatSet.onRepeatSet(RepeatFrequency.YEARLY, interval, "");
                break;
        }
    }

    private static int customIndex(RepeatFrequency frequency) {
        for (int i = 0; i < CUSTOM_FREQUENCIES.length; i++) {
            if (CUSTOM_FREQUENCIES[i].equals(frequency)) {
                return i;
            }
        }
        return CUSTOM_FREQUENCIES.length - 1;
    }

    public void setOnRepeatSet(OnRepeatSet onRepeatSet) {
        this.onRepeatSet = onRepeatSet;
    }

    public void setOnLimitedClick(View.OnClickListener onLimitedClick) {
        this.onLimitedClick = onLimitedClick;
    }

    public static RepeatPreset getPreset(RepeatFrequency frequency, Integer interval, String byDay) {
        // This relies on the two RepeatPreset enums declaring the same constants in the same
        // order, since the mapping goes by ordinal.
        return RepeatPreset.values()[SelectRepeatActivity.getPreset(frequency, interval, byDay).ordinal()];
    }

    /**
     * A null enabledPresets list leaves every preset enabled.
     */
    public static RepeatPresetsDialog createDialog(Integer interval, RepeatFrequency frequency, String byDay, ArrayList<Integer> enabledPresets) {
        RepeatPresetsDialog dialog = new RepeatPresetsDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_INTERVAL, interval);
        args.putSerializable(ARGS_FREQUENCY, frequency);
        args.putString(ARGS_BY_DAY, byDay);
        args.putIntegerArrayList(ARGS_ENABLED_PRESETS, enabledPresets);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Wires the presets dialog shown under tag into the form, and its upgrade notice (tag + "_upgrade")
     * to the upgrade screen, started from host under requestCode.
     */
    public static void onFragmentAttachedStatic(Fragment fragment, final String tag, final EditEntryForm form, final Fragment host, final int requestCode) {
        // The host calls this for each fragment that attaches, and the fragment's tag picks the
        // branch. Fragments with other tags are ignored.
        if (tag.equals(fragment.getTag())) {
            RepeatPresetsDialog dialog = (RepeatPresetsDialog) fragment;
            dialog.setOnRepeatSet(new OnRepeatSet() {
                @Override
                public void onRepeatSet(RepeatFrequency frequency, int interval, String byDay) {
                    // Interval and days first, so the frequency callback shows the new rule.
                    form.repeat.interval.set(interval);
                    form.repeat.byDay.set(byDay);
                    form.repeat.frequency.set(frequency);
                }
            });
            dialog.setOnLimitedClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The notice is shown in the host's child fragment manager under tag plus the
                    // suffix, so when it attaches it comes back here through the second branch.
                    ProLimitHelper.createNotice(host.getActivity()).show(host.getChildFragmentManager(), tag + UPGRADE_SUFFIX);
                }
            });
        } else if ((tag + UPGRADE_SUFFIX).equals(fragment.getTag())) {
            ((ConfirmationDialog) fragment).setOnPositiveButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The result of the upgrade screen returns to host under requestCode.
                    host.startActivityForResult(LearnMoreActivity.createIntent(host.getActivity()), requestCode);
                }
            });
        }
    }
}
