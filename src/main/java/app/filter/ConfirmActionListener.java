package app.filter;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.timespan.RangeTimeSpan;
import app.accountsdrawer.TimeSpanPresetsFragment;

/**
 * Kind 6: OK in the long time span warning applies the custom range the dialog carries under
 * "timespan" and highlights the matching preset.
 */
public final class ConfirmActionListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final Fragment dialog;
    public final int kind;

    public ConfirmActionListener(Object target, Fragment dialog, int kind) {
        this.target = target;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        TimeSpanPresetsFragment fragment = (TimeSpanPresetsFragment) target;
        RangeTimeSpan span = (RangeTimeSpan) dialog.getArguments().getSerializable("timespan");
        TimeSpanPresetsFragment.applyCustomTimespan(fragment, span);
        fragment.updateSelection();
    }
}
