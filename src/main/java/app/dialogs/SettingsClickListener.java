/*
 * Routes four kinds of clicks on the repeat settings form, picked by type, to dialogs shown
 * through the fragment's child fragment manager. Each dialog gets its current values from the
 * fragment's entry model in a Bundle and is shown under its own tag. The end-value and end-type
 * paths first check whether the current user's repeats are limited and, if so, show an upgrade
 * dialog instead. Types 0, 1 and 2 have their own cases, and any other type opens the end-type
 * chooser.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.View;

import ipc.CharUtils;

import app.dialog.DatePickerFragment;
import app.dialog.NumberPickerDialog;
import app.ui.rate.EndRepeatDialogFragment;
import app.ui.rate.RepeatPresetsDialogFragment;
import app.ui.rate.UpdateExchangeRateDialog;

import app.util.ErrorCodeMapper;

import ui.RepeatFrequency;

import app.time.DateValue;

import ui.RecordType;

import java.util.ArrayList;

public final class SettingsClickListener implements View.OnClickListener {
    public final int type;
    public final RepeatFragment fragment;

    public SettingsClickListener(RepeatFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                RepeatFragment repeatFragment = this.fragment;
                // A limited user sees only the upgrade dialog, and no end value is shown or
                // changed.
                if (repeatFragment.session.currentUser.isRepeatsLimited()) {
                    CharUtils.upgradeDialog(repeatFragment.getActivity()).y(repeatFragment.getChildFragmentManager(), "upgrade");
                    return;
                } else if (((RepeatEndType) repeatFragment.entry.entryModel.endType.value).equals(RepeatEndType.ON_END_DATE)) {
                    DatePickerFragment.newInstance((DateValue) repeatFragment.entry.entryModel.endDate.value).y(repeatFragment.getChildFragmentManager(), "end_date");
                    return;
                } else {
                    // The count must be a non-null Integer because it is unboxed. The picker is
                    // bounded to 2 through 128, so a stored count of 5 is passed as the starting
                    // number 5.
                    Integer num = (Integer) repeatFragment.entry.entryModel.count.value;
                    int intValue = num.intValue();
                    NumberPickerDialog numberPickerDialog = new NumberPickerDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("min", 2);
                    bundle.putSerializable("max", 128);
                    bundle.putSerializable("number", Integer.valueOf(intValue));
                    numberPickerDialog.setArguments(bundle);
                    numberPickerDialog.show(repeatFragment.getChildFragmentManager(), "count");
                    return;
                }
            case 1:
                RepeatFragment repeatFragment2 = this.fragment;
                RecordType recordType = repeatFragment2.entry.entryType;
                // The dialog is told the entry type and whether the exchange rate is fixed, both
                // read at click time.
                boolean isFixedExchange = repeatFragment2.isFixedExchange();
                UpdateExchangeRateDialog updateExchangeRateDialog = new UpdateExchangeRateDialog();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("entry_type", recordType);
                bundle2.putBoolean("fixed", isFixedExchange);
                updateExchangeRateDialog.setArguments(bundle2);
                updateExchangeRateDialog.show(repeatFragment2.getChildFragmentManager(), "exchange_rate");
                return;
            case 2:
                RepeatFragment repeatFragment3 = this.fragment;
                // Interval, frequency and by-day text are read as they stand; interval is unboxed,
                // so it must not be null.
                int intValue2 = ((Integer) repeatFragment3.entry.entryModel.interval.value).intValue();
                EntryFormState entryFormState = repeatFragment3.entry;
                EntryEditState entryEditState = entryFormState.entryModel;
                RepeatFrequency repeatFrequency = (RepeatFrequency) entryEditState.frequency.value;
                String str = (String) entryEditState.byWeekDay.value;
                // Unless both flags are set, the list stays null and is put into the bundle as
                // null.
                ArrayList<Integer> arrayList = null;
                // Presets are only offered together with the current custom rule
                if (entryFormState.validated && entryFormState.saving) {
                    ArrayList<Integer> arrayList2 = new ArrayList<>();
                    arrayList2.add(0);
                    EntryEditState entryEditState2 = repeatFragment3.entry.entryModel;
                    RepeatFrequency repeatFrequency2 = (RepeatFrequency) entryEditState2.frequency.value;
                    // The list holds 0 followed by the index of the preset computed from interval,
                    // by-day text and frequency; if that index is 3, the dialog gets [0, 3].
                    arrayList2.add(Integer.valueOf(ErrorCodeMapper.toIndex(RepeatPresetsDialogFragment.computePreset(((Integer) entryEditState2.interval.value).intValue(), (String) repeatFragment3.entry.entryModel.byWeekDay.value, repeatFrequency2))));
                    arrayList = arrayList2;
                }
                Bundle bundle3 = new Bundle();
                bundle3.putInt("interval", intValue2);
                bundle3.putSerializable("frequency", repeatFrequency);
                bundle3.putString("by_day", str);
                bundle3.putIntegerArrayList("enabled_presets", arrayList);
                RepeatPresetsDialogFragment repeatPresetsDialogFragment = new RepeatPresetsDialogFragment();
                repeatPresetsDialogFragment.setArguments(bundle3);
                repeatPresetsDialogFragment.show(repeatFragment3.getChildFragmentManager(), "presets");
                return;
            default:
                RepeatFragment repeatFragment4 = this.fragment;
                // Like type 0, this path checks the repeat limit before any dialog opens.
                if (repeatFragment4.session.currentUser.isRepeatsLimited()) {
                    CharUtils.upgradeDialog(repeatFragment4.getActivity()).y(repeatFragment4.getChildFragmentManager(), "upgrade");
                    return;
                }
                RepeatEndType repeatEndType = (RepeatEndType) repeatFragment4.entry.entryModel.endType.value;
                EndRepeatDialogFragment endRepeatDialogFragment = new EndRepeatDialogFragment();
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable("end", repeatEndType);
                endRepeatDialogFragment.setArguments(bundle4);
                endRepeatDialogFragment.show(repeatFragment4.getChildFragmentManager(), "end_type");
                return;
        }
    }
}
