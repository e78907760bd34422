package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

/**
 * Group header binding in a list, with a LinearLayout root in slot 0.
 */
public final class AdapterItemBankInstitutionSearchGroupBinding extends ItemBaseBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvTitle, 1);
    }

    public AdapterItemBankInstitutionSearchGroupBinding(final View view) {
        // 2 slots covers the root at 0 plus tvTitle at 1. Adding an id means raising this count.
        this(view, AppDataBinding.m(view, 2, null, AdapterItemBankInstitutionSearchGroupBinding.viewsWithIds));
    }

    // Takes the views mapped once from the layout
    private AdapterItemBankInstitutionSearchGroupBinding(final View view, final Object[] bindings) {
        super(null, view, 0);
        // The k() call at the end of the constructor overwrites this with 1.
        this.dirtyFlags = -1L;
        final TextView titleText = (TextView) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        this.p(view);
        this.k();
    }

    @Override
    public final void e() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void k() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.o();
    }

    @Override
    public final boolean i() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean n(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }
}
