/*
 * Binds the budget progress layout by mapping four slots, the root linear layout and three views
 * with ids, into the base fields. It observes no data, so its cycle is one flag, set by
 * invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.BudgetProgressBar;

import app.wrapper.TypedWrapper;

public final class BudgetProgressBindingImpl extends BudgetProgressBaseBinding {

    public long dirtyFlags;

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvTitle, 1);
        viewsWithIds.put(R.id.tvXLeft, 2);
        viewsWithIds.put(R.id.pbBudget, 3);
    }

    public BudgetProgressBindingImpl(View view) {
        // Four slots: the root at 0, the title at 1, the second text at 2 and the progress bar at
        // 3.
        this(view, AppDataBinding.mapBindings(view, 4, (TypedWrapper) null, viewsWithIds));
    }

    private BudgetProgressBindingImpl(View view, Object[] bindings) {
        // The base takes the progress bar first, so slot 3 is passed before slots 1 and 2.
        super(
                null,
                view,
                (BudgetProgressBar) bindings[3],
                (TextView) bindings[1],
                (TextView) bindings[2]);
        // Overwritten with 1 by the invalidateAll call that ends the constructor.
        dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object object, int field) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True only between an invalidateAll and the next executeBindings.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
