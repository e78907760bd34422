/*
 * Concrete binding for the account detail layout. A static table maps each view id to a slot
 * index, the public constructor asks mapBindings to fill a 31-slot array from the root, and the
 * private constructor casts chosen slots into the base fields. No variables are bound, so
 * rebinding tracks a single dirty bit: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public final class AccountDetailBinding extends AccountDetailBase {
  /**
   * Slot numbering starts at 1 because slot 0 holds the root NestedScrollView. Slots 1, 3, 5, 17,
   * 21 and 22 (lOuter, lFormSections, tvTitleLabel, lLimit, lConnection, ivConnection) are mapped
   * but not passed to the base class.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.lOuter, 1);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.lContent, 2);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.lFormSections, 3);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.lTitle, 4);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.tvTitleLabel, 5);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.tvTitle, 6);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.lCurrencyAndBalance, 7);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.lCurrency, 8);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.tvCurrency, 9);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.lBalance, 10);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.tvBalanceLabel, 11);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.tvBalance, 12);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.lBalanceOld, 13);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.tvBalanceOld, 14);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.lBalanceDifference, 15);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.tvBalanceDifference, 16);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.lLimit, 17);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.lAccountLimit, 18);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.tvAccountLimit, 19);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.lConnectionDetails, 20);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.lConnection, 21);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.ivConnection, 22);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.tvConnection, 23);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.lStatus, 24);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.ivStatus, 25);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.tvStatus, 26);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.bStatus, 27);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.bMerge, 28);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.bDelete, 29);
    sViewsWithIds.put(com.garlalio.android.expensoor.R.id.pbLoader, 30);
  }

  /**
   * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll sets exactly
   * 0x1.
   */
  public long mDirtyFlags = -1L;

  public AccountDetailBinding(View root) {
    // 31 is one more than the highest slot, 30 for pbLoader, because index 0 is the root. No
    // include table is passed, as this layout embeds no other binding.
    this(root, AppDataBinding.mapBindings(root, 31, null, sViewsWithIds));
  }
  private AccountDetailBinding(View root, Object[] bindings) {
    super(null, root, (android.widget.Button) bindings[29]
        , (android.widget.Button) bindings[28]
        , (android.widget.Button) bindings[27]
        , (android.widget.ImageView) bindings[25]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.RelativeLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[13]
        , (com.garlalio.android.expensoor.widgets.layout.FrameShadowLayout) bindings[20]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[8]
        , (com.garlalio.android.expensoor.widgets.layout.FrameShadowLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[24]
        , (com.garlalio.android.expensoor.widgets.layout.FrameShadowLayout) bindings[4]
        , (android.widget.ProgressBar) bindings[30]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[6]
        );
    ((NestedScrollView) bindings[0]).setTag(null);
    setRootTag(root);
    // Ending the constructor with invalidateAll means a new binding reports pending bindings until
    // executeBindings clears the flags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Every access to mDirtyFlags in this class happens under the binding's own lock, and
    // requestRebind is called only after that lock is released.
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
    // No observable fields are bound, so a field change never marks this binding dirty.
    return false;
  }

  @Override
  public void executeBindings() {
    // With nothing to bind, executing only resets the flags, after which hasPendingBindings
    // returns false until the next invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
