package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.garlalio.android.expensoor.R;
import app.wrapper.TypedWrapper;

/**
 * Binding with a root LinearLayout and two included children. Bits: 0x1 from localFieldId 0 and
 * 0x2 from localFieldId 1 (fieldId 0 only), and 0x4 from invalidateAll().
 */
public final class BudgetCategoryChildBindingImpl extends BudgetCategoryChildBinding {

    /**
     * Three slots: the root at 0 and the two includes at 1 and 2. This must match the count given
     * to mapBindings().
     */
    public static final TypedWrapper INCLUDES = new TypedWrapper(
            3);
    public long dirtyFlags = -1L;

    static {
        INCLUDES.setArrays(0, new String[]{"adapter_item_budget_category_child_with_parent", "adapter_item_budget_category_child_without_parent"}, new int[]{
                1, 2}, new int[]{
                R.layout.adapter_item_budget_category_child_with_parent,
                R.layout.adapter_item_budget_category_child_without_parent});
    }

    public BudgetCategoryChildBindingImpl(View root) {
        // With no id map, the only views reached are the root and the two includes.
        this(root, mapBindings(root, 3, INCLUDES, null));
    }

    private BudgetCategoryChildBindingImpl(View root, Object[] bindings) {
        super(null, root, (BudgetProgressBaseBinding) bindings[1], (BudgetItemBase) bindings[2]);

        if (childWithParent != null) {
            childWithParent.containingBinding = this;
        }
        if (childWithoutParent != null) {
            childWithoutParent.containingBinding = this;
        }

        LinearLayout mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);

        setRootTag(root);
        // invalidateAll() runs after both child references are set, since it calls invalidateAll() on each.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Clears every bit without reading them; executeBindingsOn() runs for both children on every pass.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        executeBindingsOn(childWithParent);
        executeBindingsOn(childWithoutParent);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked in the same order as the executeBindingsOn() and invalidateAll() calls, with-parent child first.
        if (childWithParent.hasPendingBindings()) {
            return true;
        }
        if (childWithoutParent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The assignment replaces the initial -1 (all bits) and any bits from onFieldChange() with 0x4.
            this.dirtyFlags = 4L;
        }
        childWithParent.invalidateAll();
        childWithoutParent.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDataSource(fieldId);
            case 1:
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        return false;
    }

    public final boolean onChangeDataSource(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
}
