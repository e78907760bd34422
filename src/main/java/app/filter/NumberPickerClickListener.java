package app.filter;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import app.dialog.NumberPickerDialog;
import app.dialogs.RepeatFragment;

/** The number dialog's OK button; kind 5 sets the picked number as the repeat count of the entry. */
public final class NumberPickerClickListener implements DialogInterface.OnClickListener {
    public final NumberPickerDialog dialog;
    public final NumberPicker picker;
    public final int kind;

    public NumberPickerClickListener(NumberPickerDialog dialog, NumberPicker picker, int kind) {
        this.dialog = dialog;
        this.picker = picker;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        RepeatFragment fragment = (RepeatFragment) dialog.getParentFragment();
        fragment.entry.entryModel.count.updateValue(picker.getValue(), true);
    }
}
