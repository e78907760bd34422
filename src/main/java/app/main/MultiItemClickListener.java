/*
 * One item click listener serves five kinds of list, chosen by the kind given at construction,
 * which also fixes the type target must have. Kind 0 is the main drawer menu, 1 a spinner popup, 2
 * search suggestions, 3 the starting steps list, and any other value a dropdown text view. The
 * drawer branch maps the clicked row to a screen number and then shows a fragment in the main
 * activity, starts another activity or logs out. The remaining branches update their widget,
 * forward the click to that widget's own listener or open a screen, and close popups afterwards.
 */
package app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.activities.UserProfileActivity;
import com.garlalio.android.expensoor.activities.settings.SettingsActivity;
import com.garlalio.android.expensoor.activities.upgradepro.LearnMoreActivity;
import com.garlalio.android.expensoor.bank.mvp.institution.BankInstitutionsActivity;

import app.bank3.BankConnectionsFragment;
import app.budgets.BudgetListFragment;
import app.callback2.LocationsFragment;
import app.entries2.EntriesFragment;
import app.entries2.EntryTabFragment;
import app.entries2.ExpenseGraphsFragment;
import app.entries2.IncomeGraphsFragment;
import app.entries2.SimpleGraphsFragment;
import export.ui.ExportMainFragment;
import app.planning.PlanningFragment;
import app.popup.PopupHolder;
import app.popup.SpinnerPopup;
import app.sync.batch.SyncScheduler;
import app.widgets.DropdownTextView;
import welcome.StartingStepsFragment;

public final class MultiItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    /**
     * The target is cast in onItemClick according to kind, so a mismatched pair throws
     * ClassCastException on the first click.
     */
    public MultiItemClickListener(Object target, int subjectMonsterUpload) {
        this.kind = subjectMonsterUpload;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.prepareNavigation();
                // The row id, not the position, indexes the drawer adapter. The item found there
                // is the screen number switched on below.
                int selectedIndex = (int) id;
                int target = ((Integer) mainActivity.drawerAdapter.getItem(selectedIndex)).intValue();
                // One bundle is built for every click, but only the branches that pass it to
                // showFragment fill it.
                Bundle bundle = new Bundle();
                // Screen numbers without a case, such as 11, do nothing here beyond
                // prepareNavigation.
                switch (target) {
                    case 14: {
                        // The bank screen is told which screen class it was opened from. When that
                        // screen is the entries list, the list's isExpenses argument is copied
                        // into the bundle as well.
                        if (mainActivity.getMainFragment().getClass().equals(EntriesFragment.class)) {
                            bundle.putBoolean("intent_value_from_expenses_screen_fragment",
                                    mainActivity.getMainFragment().getArguments().getBoolean("isExpenses"));
                        }
                        bundle.putSerializable("intent_value_current_main_screen_fragment", mainActivity.getMainFragment().getClass());
                        mainActivity.showFragment(BankConnectionsFragment.class, bundle, target);
                        break;
                    }
                    case 15: {
                        mainActivity.showFragment(PlanningFragment.class, null, target);
                        break;
                    }
                    case 0: {
                        // Screens 0 to 3 share the isExpenses flag: it is true for 0 and 1 and
                        // false for 2 and 3.
                        bundle.putBoolean("isExpenses", true);
                        mainActivity.showFragment(EntryTabFragment.class, bundle, target);
                        break;
                    }
                    case 3: {
                        bundle.putBoolean("isExpenses", false);
                        mainActivity.showFragment(IncomeGraphsFragment.class, bundle, target);
                        break;
                    }
                    case 1: {
                        bundle.putBoolean("isExpenses", true);
                        mainActivity.showFragment(ExpenseGraphsFragment.class, bundle, target);
                        break;
                    }
                    case 2: {
                        bundle.putBoolean("isExpenses", false);
                        mainActivity.showFragment(SimpleGraphsFragment.class, bundle, target);
                        break;
                    }
                    case 4: {
                        mainActivity.showFragment(BudgetListFragment.class, null, target);
                        break;
                    }
                    case 7: {
                        mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
                        break;
                    }
                    case 6: {
                        mainActivity.showFragment(ExportMainFragment.class, null, target);
                        break;
                    }
                    case 10: {
                        // Screen 10 logs out through SyncScheduler with both extra arguments null.
                        SyncScheduler.logout(mainActivity, null, null);
                        break;
                    }
                    case 8: {
                        mainActivity.startActivity(new Intent(mainActivity, UserProfileActivity.class));
                        break;
                    }
                    case 5: {
                        mainActivity.showFragment(LocationsFragment.class, null, target);
                        break;
                    }
                    case 9: {
                        mainActivity.startActivity(LearnMoreActivity.createIntent(mainActivity));
                        break;
                    }
                }
                break;
            }
            case 1: {
                SpinnerPopup popup = (SpinnerPopup) this.target;
                AdapterView spinner = popup.spinner;
                // The selection is set first. The spinner's own click listener, if it has one,
                // then gets the click with the adapter's id for that row, so it already sees the
                // new selection.
                spinner.setSelection(position);
                if (spinner.getOnItemClickListener() != null) {
                    spinner.performItemClick(view, position, popup.adapter.getItemId(position));
                }
                // The popup is dismissed whether or not a listener ran.
                popup.dismiss();
                break;
            }
            case 2: {
                SearchView searchView = (SearchView) this.target;
                // The clicked suggestion becomes the query and is submitted.
                android.database.Cursor suggestion = searchView.getSuggestionsAdapter().getCursor();
                // A null cursor, or a position the cursor cannot move to, leaves the query
                // unchanged.
                if (suggestion != null && suggestion.moveToPosition(position)) {
                    searchView.setQuery(searchView.getSuggestionsAdapter().convertToString(suggestion), true);
                }
                break;
            }
            case 3: {
                StartingStepsFragment startingStepsFragment = (StartingStepsFragment) this.target;
                // Every row in this list opens the bank institutions screen, whatever its
                // position.
                startingStepsFragment.startActivity(BankInstitutionsActivity.createIntent(startingStepsFragment.getContext()));
                break;
            }
            default: {
                DropdownTextView textView = (DropdownTextView) this.target;
                PopupHolder popupHolder = textView.popup;
                // A negative position means no row was clicked. The item then comes from the popup
                // list's selection while the popup shows, or is null when it is hidden. Otherwise
                // the adapter's item at that position is used; for example, position 2 takes
                // adapter item 2.
                Object item = position < 0 ? (!popupHolder.window.isShowing() ? null : popupHolder.listView.getSelectedItem()) : textView.getAdapter().getItem(position);
                textView.setText(DropdownTextView.convertSelection(textView, item), false);
                AdapterView.OnItemClickListener clickListener = textView.getOnItemClickListener();
                if (clickListener != null) {
                    // Without a clicked row, report the popup's current selection instead
                    if (view == null || position < 0) {
                        // With the popup hidden these become null, -1 and Long.MIN_VALUE, the
                        // AdapterView values for no position and no row id.
                        view = !popupHolder.window.isShowing() ? null : popupHolder.listView.getSelectedView();
                        position = !popupHolder.window.isShowing() ? -1 : popupHolder.listView.getSelectedItemPosition();
                        id = !popupHolder.window.isShowing() ? Long.MIN_VALUE : popupHolder.listView.getSelectedItemId();
                    }
                    AdapterView listView2 = popupHolder.listView;
                    // The listener gets the popup's list as parent rather than the view that
                    // delivered this click.
                    clickListener.onItemClick(listView2, view, position, id);
                }
                // The popup is dismissed even when no listener is set.
                popupHolder.dismiss();
                break;
            }
        }
    }
}
