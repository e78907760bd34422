package app.dialogs;

import java.util.ArrayList;
import java.util.List;

import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

/**
 * Writes the row chosen in one of the entry form's single-choice lists into the form: kind 0 the
 * account, kind 1 the category. An empty selection clears the field.
 */
public final class EntrySelectionListener implements HorizontalListView.Listener {
    public final EditEntryFragment fragment;
    public final EntryFormState entry;
    public final HorizontalListView list;
    public final int kind;

    public EntrySelectionListener(EditEntryFragment fragment, EntryFormState entry, HorizontalListView list, int kind) {
        this.fragment = fragment;
        this.entry = entry;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void onSelectionChanged(ArrayList<String> selectedIds, List<String> previousIds, boolean fromUser) {
        String id = selectedIds.isEmpty() ? null : selectedIds.get(0);
        if (kind == 0) {
            entry.accountField.updateValue(id, fromUser);
        } else {
            entry.categoryField.updateValue(id, fromUser);
        }
    }
}
