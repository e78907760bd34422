/*
 * Selection callback serving two pickers. Kind 0 sets the parent category of the tag being edited
 * in AddTagActivity and shows it as the group title. Any other kind stores the selected tags on an
 * EditEntryFragment's entry, refreshes the list and, in night mode, restyles it by record type.
 */
package app.main;

import android.widget.LinearLayout;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.AddTagActivity;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

import selection.SelectionCallback;

import app.pdf.ViewUtils;

import ui.CategoryModel;
import ui.RecordType;

import app.dialogs.EditEntryFragment;

import java.util.ArrayList;
import java.util.List;

public final class SelectionListener implements SelectionCallback {
    public final int kind;
    public final Object target;
    public final LinearLayout container;

    /**
     * Container is cast to the group view for kind 0 and to HorizontalListView otherwise, so it
     * must match the kind.
     */
    public SelectionListener(Object target, LinearLayout container, int kind) {
        this.kind = kind;
        this.target = target;
        this.container = container;
    }

    @Override
    public final void onSelectionChanged(ArrayList selectedIds, List selectedIndices, boolean update) {
        switch (this.kind) {
            case 0:
                HarmonicaHorizontalListGroupView group = (HarmonicaHorizontalListGroupView) this.container;
                AddTagActivity activity = (AddTagActivity) this.target;
                // An empty selection restores the prompt title and clears categoryId.
                if (selectedIds.isEmpty()) {
                    group.setTitle(activity.getResources().getString(
                            R.string.tag_add_edit_belongs_to_category));
                    activity.categoryId = null;
                    break;
                }
                // Only the first id is kept: selecting ["c1", "c2"] sets categoryId to "c1" and
                // titles the group with that category's name.
                String categoryId = (String) selectedIds.get(0);
                CategoryModel op = new CategoryModel(activity, categoryId);
                group.setTitle(op.name);
                activity.categoryId = categoryId;
                break;
            default:
                EditEntryFragment fragment = (EditEntryFragment) this.target;
                // The update flag is passed through unchanged to the tags field before the list is
                // refreshed to show the new value.
                fragment.entry.tagsField.updateValue(selectedIds, update);
                HorizontalListView horizontalList = (HorizontalListView) this.container;
                horizontalList.refresh();
                // Restyling happens only when the fragment is attached to an activity that is in
                // night mode; otherwise the current style stays.
                if (!(fragment.getActivity() == null || !ViewUtils.isNightMode(fragment.getActivity()))) {
                    ui.RecordType currentRecordType = fragment.entry.entryType;
                    RecordType expenseType = RecordType.EXPENSE;
                    // Expense entries get the red item style and every other record type gets the
                    // green one; the list and its items receive the same style.
                    horizontalList.setListViewStyle(
                            currentRecordType == expenseType
                                    ? R.style.TelbeliaTextStyle_HorizontalListItem_Red
                                    : R.style.TelbeliaTextStyle_HorizontalListItem_Green);
                    horizontalList.applyItemStyle(
                            fragment.entry.entryType == expenseType
                                    ? R.style.TelbeliaTextStyle_HorizontalListItem_Red
                                    : R.style.TelbeliaTextStyle_HorizontalListItem_Green
                    );
                    break;
                }
        }
    }
}
