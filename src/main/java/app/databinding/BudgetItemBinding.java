/*
 * Binding for the budget item layout. mapBindings fills a 6-slot array with the root LinearLayout
 * in slot 0 and the five named views in slots 1 to 5, which the private constructor casts into the
 * base fields. No variables are bound, so rebinding only sets and clears one dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;


import com.garlalio.android.expensoor.R;

public final class BudgetItemBinding extends BudgetItemBase {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvTitle, 1);
    sViewsWithIds.put(R.id.tvDate, 2);
    sViewsWithIds.put(R.id.ivSyncError, 3);
    sViewsWithIds.put(R.id.tvXLeft, 4);
    sViewsWithIds.put(R.id.pbBudget, 5);
  }

  /**
   * -1 marks every bit dirty until the constructor's invalidateAll sets exactly 0x1.
   */
  public long mDirtyFlags = -1L;

  public BudgetItemBinding(View root) {
    this(root, AppDataBinding.mapBindings(root, 6, null, sViewsWithIds));
  }
  private BudgetItemBinding(View root, Object[] bindings) {
    // Slot order differs from parameter order: ivSyncError comes from slot 3 and pbBudget from
    // slot 5.
    super(null, root
        , (android.widget.ImageView) bindings[3]
        , (com.garlalio.android.expensoor.widgets.BudgetProgressBar) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[4]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // A new instance reports pending bindings until executeBindings clears the flags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
