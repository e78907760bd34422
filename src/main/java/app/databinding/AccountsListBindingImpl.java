/*
 * Binds the accounts list layout by mapping its views into nine slots and handing the typed ones
 * to the base class. It observes no data, so its bind cycle tracks one dirty flag. invalidateAll
 * sets the flag and requests a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether it is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

import app.wrapper.TypedWrapper;

public final class AccountsListBindingImpl extends AccountsListBaseBinding {

    public long dirtyFlags;

    /**
     * Maps each view id to its slot in the bindings array; slot 0 holds the scroll view, which has
     * no id here.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.pbLoader, 1);
        viewsWithIds.put(R.id.lContent, 2);
        viewsWithIds.put(R.id.tvWarning, 3);
        viewsWithIds.put(R.id.tvWarningAction, 4);
        viewsWithIds.put(R.id.viAccounts, 5);
        viewsWithIds.put(R.id.gvAccounts, 6);
        viewsWithIds.put(R.id.hlAccounts, 7);
        viewsWithIds.put(R.id.bDelete, 8);
    }

    public AccountsListBindingImpl(View view) {
        // Nine slots cover slot 0 plus the eight ids mapped above at 1 to 8; no layouts are
        // included, hence the null wrapper.
        this(view, AppDataBinding.mapBindings(view, 9, (TypedWrapper) null, viewsWithIds));
    }

    private AccountsListBindingImpl(View view, Object[] bindings) {
        super(
                null,
                view,
                (Button) bindings[8],
                (HarmonicaHorizontalListGroupView) bindings[6],
                (HorizontalListView) bindings[7],
                (RelativeLayout) bindings[2],
                (ProgressBar) bindings[1],
                (TextView) bindings[3]);
        // views that are mapped but not kept in fields
        TextView warningAction = (TextView) bindings[4];
        HarmonicaViewItem accountsItem = (HarmonicaViewItem) bindings[5];
        // The invalidateAll call below overwrites this -1 with 1 before the constructor returns.
        dirtyFlags = -1L;
        ((NestedScrollView) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so any change report is declined.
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
        synchronized (this) {
            // True only between an invalidateAll and the next executeBindings.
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
