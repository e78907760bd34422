/*
 * Handles taps in the repeat-presets dialog. Action 0 is a preset radio button: its position
 * becomes a preset id, which is turned into an interval, weekday list and frequency. The handler
 * then either reports the choice to the owner's presenter or, for the custom preset, opens
 * RepeatCustomDialogFragment. Any other action comes from the overlay and shows the upgrade
 * notice. Both paths dismiss the owner.
 */
package app.ui.rate;

import android.os.Bundle;
import android.view.View;

import ipc.CharUtils;

import app.util.ErrorCodeMapper;

import ui.RepeatFrequency;

public final class PresetClickListener implements View.OnClickListener {

    public final RepeatPresetsDialogFragment owner;
    public final int action;

    public PresetClickListener(RepeatPresetsDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> {
                // Position in the group maps through toPresetId, so positions 0 to 7 become ids 1
                // to 8. Any other position throws.
                int preset = RepeatPresetsDialogFragment.toPresetId(owner.presetGroup.indexOfChild(view));

                int interval;
                String byDay = "";
                RepeatFrequency frequency;

                // Id 8 is the custom entry, which keeps the interval and period the owner already
                // holds.
                if (ErrorCodeMapper.isEqual(preset, 8)) {
                    interval = owner.interval;
                    frequency = owner.period;
                } else {
                    interval = 1;

                    // Id 1 means no repeat, so the interval is forced to 0. Ids 4 and 5 are weekly
                    // with fixed days. For example, position 3 gives id 4: WEEKLY, interval 1,
                    // "MO,TU,WE,TH,FR".
                    if (ErrorCodeMapper.isEqual(preset, 1)) {
                        frequency = RepeatFrequency.NONE;
                        interval = 0;
                    } else if (ErrorCodeMapper.isEqual(preset, 4)) {
                        frequency = RepeatFrequency.WEEKLY;
                        byDay = "MO,TU,WE,TH,FR";
                    } else if (ErrorCodeMapper.isEqual(preset, 5)) {
                        frequency = RepeatFrequency.WEEKLY;
                        byDay = "SA,SU";
                    } else {
                        // Any id that no earlier branch handled and whose ordinal is outside 0 to
                        // 6 falls back to the owner's current period.
                        frequency = switch (ErrorCodeMapper.ordinal(preset)) {
                            case 0 -> RepeatFrequency.NONE;
                            case 1 -> RepeatFrequency.DAILY;
                            case 2, 3, 4 -> RepeatFrequency.WEEKLY;
                            case 5 -> RepeatFrequency.MONTHLY;
                            case 6 -> RepeatFrequency.YEARLY;
                            default -> owner.period;
                        };
                    }
                }

                // The custom dialog starts from the owner's stored interval and period. The owner
                // is dismissed before the new dialog is shown on the same fragment manager.
                if (ErrorCodeMapper.isEqual(preset, 8)) {
                    int interval1 = owner.interval;
                    RepeatFrequency frequency1 = owner.period;
                    RepeatCustomDialogFragment dialog = new RepeatCustomDialogFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("frequency", frequency1);
                    args.putInt("interval", interval1);
                    dialog.setArguments(args);
                    owner.dismiss();
                    dialog.show(owner.getFragmentManager(), "custom_repeat");
                } else {
                    // The presenter is notified before dismissal, while the owner and its
                    // presenter are still attached.
                    owner.presenter.onOptionSelected(interval, byDay, frequency);
                    owner.dismiss();
                }
            }
            // Any action other than 0 comes from the overlay and shows the upgrade notice under
            // the tag "upgrade_notice".
            default -> {
                CharUtils.upgradeDialog(owner.getActivity()).y(owner.getFragmentManager(), "upgrade_notice");
                owner.dismiss();
            }
        }
    }
}
