/*
 * Relays list selection changes to the object it was built with, choosing by mode. Mode 0 treats
 * that object as the account-move activity and stores the selection in its validator. Any other
 * mode treats it as a horizontal list group view and has it refresh its selection. The cast
 * happens on each call, so a mismatched object and mode fails there with ClassCastException.
 */
package app.account.move;

import android.view.KeyEvent;

import com.garlalio.android.expensoor.activities.account.delete.move.AccountMoveDataActivity;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;

import java.util.ArrayList;
import java.util.List;

import app.selection.SelectionListener;

public final class MoveSelectionCallback implements SelectionListener {
    public final int mode;
    public final KeyEvent.Callback callback;

    public MoveSelectionCallback(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onSelectionChanged(ArrayList selected, List items, boolean notify) {
        switch (this.mode) {
            case 0:
                AccountMoveDataActivity accountMoveDataActivity = (AccountMoveDataActivity) this.callback;
                AddEntryValidator validator = accountMoveDataActivity.validator;
                // Only the first selected id is kept, an empty selection clears the value to null,
                // and notify is passed through unchanged.
                validator.accountSelection.updateValue(selected.isEmpty() ? null : (String) selected.get(0), notify);
                return;
            default:
                HarmonicaHorizontalListGroupView harmonicaHorizontalListGroupView = (HarmonicaHorizontalListGroupView) this.callback;
                harmonicaHorizontalListGroupView.refreshSelection();
                return;
        }
    }
}
