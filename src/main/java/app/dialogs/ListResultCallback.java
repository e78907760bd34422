/*
 * Receives selections from horizontal lists in the edit form: action 0 handles the account list
 * and any other value handles the category list. Only the first selected id is used, and any
 * further ids are ignored. In night mode the list style becomes red for EXPENSE and green for
 * every other type. In day mode the style is left unchanged.
 */
package app.dialogs;

import app.pdf.ViewUtils;
import app.filter.CategoryQuery;
import selection.SelectionCallback;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;
import ui.RecordType;

import java.util.ArrayList;
import java.util.List;

public final class ListResultCallback implements SelectionCallback {

    public final int action;
    public final EditEntryFragment fragment;
    public final EntryFormState formState;
    public final HorizontalListView listView;

    public ListResultCallback(EditEntryFragment fragment, EntryFormState formState, HorizontalListView listView, int action) {
        this.action = action;
        this.fragment = fragment;
        this.formState = formState;
        this.listView = listView;
    }

    @Override
    public final void onSelectionChanged(ArrayList<String> list, List<String> extra, boolean confirmed) {
        switch (this.action) {
            case 0:
                EditEntryFragment fragment = this.fragment;
                EntryFormState formState = this.formState;
                HorizontalListView listView = this.listView;
                // An empty selection clears accountField, while a non-empty one stores the first
                // id. confirmed is passed through to updateValue unchanged.
                if (list.isEmpty()) {
                    formState.accountField.updateValue(null, confirmed);
                } else {
                    formState.accountField.updateValue((String) list.get(0), confirmed);
                    listView.resetSearch();
                }
                if (fragment.getActivity() != null && ViewUtils.isNightMode(fragment.getActivity())) {
                    listView.setListViewStyle(formState.entryType == RecordType.EXPENSE ? R.style.TelbeliaTextStyle_HorizontalListItem_Red : R.style.TelbeliaTextStyle_HorizontalListItem_Green);
                }
                break;
            default:
                EditEntryFragment fragment2 = this.fragment;
                EntryFormState formState2 = this.formState;
                HorizontalListView listView2 = this.listView;
                String str;
                if (list.isEmpty()) {
                    str = null;
                } else {
                    str = (String) list.get(0);
                }
                CategoryQuery adapter = (CategoryQuery) fragment2.binding.tagsList.getDataAdapter();
                // With nothing selected, the tags adapter gets "" as extraSelection. The adapter
                // is then assigned back to the tags list.
                if (str == null) {
                    str = "";
                }
                adapter.extraSelection = str;
                fragment2.binding.tagsList.setDataAdapter(adapter);
                // An empty category selection does not clear categoryField; the previous category
                // stays and only the tags adapter changes.
                if (!list.isEmpty()) {
                    formState2.categoryField.updateValue((String) list.get(0), true);
                    listView2.resetSearch();
                    if (fragment2.getActivity() != null && ViewUtils.isNightMode(fragment2.getActivity())) {
                        listView2.setListViewStyle(formState2.entryType == RecordType.EXPENSE ? R.style.TelbeliaTextStyle_HorizontalListItem_Red : R.style.TelbeliaTextStyle_HorizontalListItem_Green);
                    }
                }
                break;
        }
    }
}
