/*
 * Routes a key code to one of three targets chosen by kind. For a horizontal list group it shows
 * or hides the enabled add and search buttons, and on hiding it also clears the name filter and
 * hides the filter view. For an edit budget activity it calls the activity's keyboard state
 * handler. For a bottom toolbar it resets input, state, selection and the listener's active flag
 * when the key test passes.
 */
package app.ui.extras;

import android.view.KeyEvent;
import android.view.View;

import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity;
import com.garlalio.android.expensoor.widgets.BottomToolbar;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

import app.util.ErrorCodeMapper;
import app.filter.FilterSource;
import app.toolbar.ToolbarController;
import app.ui.widgets.ToolbarListener;

public final class KeyForwarder implements Initializable {
    /**
     * Selects the branch in apply and fixes the concrete type target must have: 0 for
     * HarmonicaHorizontalListGroupView, 1 for EditBudgetActivity, and any other value for
     * BottomToolbar. A mismatch makes apply throw ClassCastException.
     */
    public final int kind;
    public final KeyEvent.Callback target;

    public KeyForwarder(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void apply(int keyCode) {
        switch (kind) {
            case 0:
                HorizontalListView horizontalListView;
                HarmonicaHorizontalListGroupView v = (HarmonicaHorizontalListGroupView) this.target;

                if (ErrorCodeMapper.matches(keyCode, 1)) {
                    // Buttons appear only if the view enables them, so disabled buttons stay
                    // hidden.
                    if (v.searchEnabled) {
                        v.setSearchButtonVisibility(true);
                    }
                    if (v.addEnabled) {
                        v.setAddButtonVisibility(true);
                    }
                } else {
                    if (v.searchEnabled) {
                        v.setSearchButtonVisibility(false);
                    }

                    if (v.addEnabled) {
                        v.setAddButtonVisibility(false);
                    }

                    horizontalListView = v.horizontalListView;
                    FilterSource source = horizontalListView.dataAdapter;

                    // clear filter in order to show all items
                    if (source != null) {
                        // The filter is set to the empty string, not null. When no adapter is
                        // attached this step is skipped, but the filter view below is still
                        // hidden.
                        source.nameFilter = "";
                        horizontalListView.setDataAdapter(source);
                    }

                    horizontalListView.filterView.setVisibility(View.GONE);
                }
                break;
            case 1:
                EditBudgetActivity.onKeyboardStateChanged((EditBudgetActivity) this.target);
                break;
            default:
                // Other key codes leave the toolbar untouched, and the target is not cast at all.
                if (ErrorCodeMapper.matches(keyCode, 2)) {
                    BottomToolbar toolbar = (BottomToolbar) this.target;
                    toolbar.resetInput();
                    toolbar.resetState();
                    // The selection is cleared after both resets. The listener is deactivated only
                    // when set, and it must be a ToolbarController or the cast throws.
                    toolbar.selectedItem = null;
                    ToolbarListener listener = toolbar.listener;
                    if (listener != null) {
                        ((ToolbarController) listener).setActive(false);
                    }
                }
        }
    }
}
