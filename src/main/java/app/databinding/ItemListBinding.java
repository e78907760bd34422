/*
 * Binding holding a single RecyclerView passed to the constructor. No variables are bound, so
 * invalidateAll sets one dirty bit and requests a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemListBinding extends AppDataBinding {
  public static final int INITIAL_STATE;

  /**
   * Starts at 0 and the constructor does not invalidate, so hasPendingBindings is false until
   * invalidateAll runs.
   */
  public long mDirtyFlags;

  public final RecyclerView itemsList;

  static {
    INITIAL_STATE = 0;
  }

  public ItemListBinding(DataBindingComponent bindingComponent, View root, RecyclerView itemsList) {
    super(bindingComponent, root, 0);
    this.itemsList = itemsList;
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
