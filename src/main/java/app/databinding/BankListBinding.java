/*
 * Binding for the bank list layout that wraps an included error layout. The static tables tell
 * mapBindings to put the included layout's binding in slot 2 and the listed views in slots 3 to
 * 11. The constructor links that included binding back to this one. Invalidation, pending checks
 * and execution are all forwarded to it, so both are rebound together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;


import app.wrapper.TypedWrapper;

import com.garlalio.android.expensoor.R;

public final class BankListBinding extends BankListBase {
  /**
   * Created with 12, the same slot count passed to mapBindings below.
   */
  public static final TypedWrapper sIncludes =
      new TypedWrapper(12);
  static {
    String[] layout = new String[]{"error_no_network"};
    int[] indexes = new int[]{2};
    int[] layouts = new int[]{com.garlalio.android.expensoor.R.layout.error_no_network};
    // Registers one include, error_no_network, at slot 2, which the constructor casts to
    // ErrorStateBaseBinding.
    sIncludes.setArrays(1, layout, indexes, layouts);
  }

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 3, 4, 6, 7 and 8 are mapped here but are not stored in fields.
    sViewsWithIds.put(R.id.tvSubtitle, 3);
    sViewsWithIds.put(R.id.tvTitle, 4);
    sViewsWithIds.put(R.id.rvBanks, 5);
    sViewsWithIds.put(R.id.delimiter, 6);
    sViewsWithIds.put(R.id.space, 7);
    sViewsWithIds.put(R.id.ivMediciLogo, 8);
    sViewsWithIds.put(R.id.tvOptional, 9);
    sViewsWithIds.put(R.id.btnShowAll, 10);
    sViewsWithIds.put(R.id.pbLoader, 11);
  }

  public long mDirtyFlags = -1L;

  public BankListBinding(View root) {
    this(root, AppDataBinding.mapBindings(root, 12, sIncludes, sViewsWithIds));
  }
  private BankListBinding(View root, Object[] bindings) {
    super(null, root, (android.widget.Button) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (ErrorStateBaseBinding) bindings[2]
        , (android.widget.ProgressBar) bindings[11]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[9]
        );
    // lContent comes from slot 1, which is not in sViewsWithIds, so its tag is cleared here like
    // the root's.
    this.lContent.setTag(null);
    // attach the included error layout to this binding
    AppDataBinding containedBinding = this.lError;
    if (containedBinding != null) {
      containedBinding.containingBinding = this;
    }
    ((ScrollView) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x2, leaving bit 0x1 for changes reported by the error binding in
        // onErrorBindingChange.
        mDirtyFlags = 0x2L;
    }
    // The included binding is invalidated too, so hasPendingBindings becomes true through either
    // this object's flags or the error binding's.
    this.lError.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // This binding reports pending work whenever the included error binding has pending work, even
    // if its own flags are 0.
    if (this.lError.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    switch (localFieldId) {
      // Local field 0 is the error binding. Any other id is ignored and reports no change.
      case 0: return onErrorBindingChange((ErrorStateBaseBinding) variable, fieldId);
    }
    return false;
  }
  private boolean onErrorBindingChange(ErrorStateBaseBinding errorBinding, int fieldId) {
    switch (fieldId) {
      // Only field id 0 from the error binding sets bit 0x1 and returns true. Other ids leave the
      // flags unchanged.
      case 0:
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Flags are cleared first, then the included binding executes its own pending bindings.
    executeBindingsOn(this.lError);
  }
}
