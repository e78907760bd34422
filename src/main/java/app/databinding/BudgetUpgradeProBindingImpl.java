/*
 * Binds a layout holding a label and a container view. mapBindings() fills a three-slot array from
 * labelIds, and the private constructor passes slot 2 up to the base class. The only binding state
 * is one dirty bit: invalidateAll() sets it and requests a rebind, and executeBindings() clears
 * it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public final class BudgetUpgradeProBindingImpl
  extends ContainerBase
{
  public static final SparseIntArray labelIds = new SparseIntArray();
  /**
   * All bits stay set only until invalidateAll() at the end of the constructor replaces them with 1.
   */
  public long dirtyFlags = -1L;
  
  static
  {
    labelIds.put(R.id.tvLabel, 1);
    labelIds.put(R.id.lGetPro, 2);
  }
  
  public BudgetUpgradeProBindingImpl(View view)
  {
    // Three slots: the root at 0 plus the two ids in labelIds.
    this(view, AppDataBinding.mapBindings(view, 3, null, labelIds));
  }
  
  // Views found in the layout, indexed as in labelIds; index 0 is the root.
  private BudgetUpgradeProBindingImpl(View view, Object[] bindings)
  {
    // Slot 2 holds the lGetPro layout that the base class keeps, while slot 1, the label, is only
    // read into a local.
    super(null, view, (LinearLayout)bindings[2]);
    TextView labelText = (TextView)bindings[1];
    ((LinearLayout)bindings[0]).setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  @Override
  public final void executeBindings()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int fieldId, Object changed, int propertyId)
  {
    // Nothing is observed here, so every change report returns false.
    return false;
  }
}
