/*
 * Stores the first selected id of an account list in the entry, or null when nothing is selected.
 * Kind 0 writes the source account field and any other kind writes sourceHolder.passwordState,
 * passing on whether the user made the change.
 */
package app.dialogs;

import selection.SelectionCallback;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultListener implements SelectionCallback {
    public final int kind;
    public final EditTransactionFragment fragment;

    public SearchResultListener(EditTransactionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onSelectionChanged(ArrayList<String> selectedItemIds, List<String> selectedSubitemIds, boolean userAction) {
        switch (kind) {
            case 0: {
                // Only the first id is kept; any further ids in the selection are dropped.
                fragment.entry.accountField.updateValue(selectedItemIds.isEmpty() ? null : (String) selectedItemIds.get(0), userAction);
                break;
            }
            default: {
                fragment.entry.sourceHolder.passwordState.updateValue(selectedItemIds.isEmpty() ? null : (String) selectedItemIds.get(0), userAction);
            }
        }
    }
}
