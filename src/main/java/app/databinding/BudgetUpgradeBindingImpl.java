package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.wrapper.TypedWrapper;

import com.garlalio.android.expensoor.R;

public final class BudgetUpgradeBindingImpl
  extends BudgetUpgradeBinding
{
  /**
   * Sized 2, the same slot count passed to mapBindings().
   */
  public static final TypedWrapper includes = new TypedWrapper(2);
  public long dirtyFlags = -1L;
  
  static
  {
    // Index 1 is the include's slot, cast to ContainerBase in the private constructor.
    includes.setArrays(0, new String[] { "adapter_item_budget_upgrade_pro" }, new int[] { 1 }, new int[] { R.layout.adapter_item_budget_upgrade_pro });
  }
  
  public BudgetUpgradeBindingImpl(View view)
  {
    this(view, AppDataBinding.mapBindings(view, 2, includes, null));
  }
  
  // Views found in the layout, indexed as in the includes; index 0 is the root.
  private BudgetUpgradeBindingImpl(View view, Object[] bindings)
  {
    super(null, view, (ContainerBase)bindings[1]);
    AppDataBinding included = this.upgradeProItem;
    if (included != null) {
      included.containingBinding = this;
    }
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
    }
    // executeBindingsOn() on the include runs on every pass, whatever flags were set.
    executeBindingsOn(this.upgradeProItem);
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    // The include is asked after the lock is released, so this binding's lock is not held while
    // the include is checked.
    if (this.upgradeProItem.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      // Bit 2, kept apart from bit 1, which onFieldChange() sets when the include reports a change.
      this.dirtyFlags = 2L;
    }
    // The include is marked dirty before requestRebind() runs.
    this.upgradeProItem.invalidateAll();
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int fieldId, Object changed, int propertyId)
  {
    if (fieldId == 0)
    {
      ContainerBase changedBinding = (ContainerBase)changed;
      if (propertyId == 0)
      {
        synchronized (this)
        {
          this.dirtyFlags |= 0x1;
          return true;
        }
      }
    }
    return false;
  }
}
