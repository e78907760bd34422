/*
 * Click handler for the date presets of a HarmonicaHeaderView. Kind 0 sets yesterday, 1 sets
 * today, and any other kind opens a date picker dialog.
 */
package app.ui.widgets;

import android.view.View;

import app.dialog.DatePickerFragment;
import app.time.DateValue;
import app.ui.extras.HarmonicaHeaderView;

public final class ClickListener implements View.OnClickListener {
    public final HarmonicaHeaderView owner;
    public final int kind;

    public ClickListener(HarmonicaHeaderView view, int index) {
        this.kind = index;
        this.owner = view;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Preset dates are applied with the touched flag true, so listeners see them as
                // user changes.
                DateValue yesterday = new DateValue().minusDays(1);
                this.owner.updateDate(yesterday, true);
                break;
            case 1:
                DateValue today = new DateValue();
                this.owner.updateDate(today, true);
                break;
            default:
                DatePickerView picker = this.owner;
                // Relies on fragmentManager and dialogTag having been set on the view before the
                // click.
                DatePickerFragment.newInstance(picker.date).show(picker.fragmentManager, picker.dialogTag);
                break;
        }
    }
}
