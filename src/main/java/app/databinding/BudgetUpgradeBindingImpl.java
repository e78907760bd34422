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
   * Sized 2, the same slot count passed to m().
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
    this(view, AppDataBinding.m(view, 2, includes, null));
  }
  
  // Views found in the layout, indexed as in the includes; index 0 is the root.
  private BudgetUpgradeBindingImpl(View view, Object[] bindings)
  {
    super(null, view, (ContainerBase)bindings[1]);
    AppDataBinding included = this.upgradeProItem;
    if (included != null) {
      included.j = this;
    }
    ((LinearLayout)bindings[0]).setTag(null);
    p(view);
    k();
  }
  
  @Override
  public final void e()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0L;
    }
    // f() on the include runs on every pass, whatever flags were set.
    this.upgradeProItem.f();
  }
  
  @Override
  public final boolean i()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    // The include is asked after the lock is released, so this binding's lock is not held while
    // the include is checked.
    if (this.upgradeProItem.i()) {
      return true;
    }
    return false;
  }
  
  @Override
  public final void k()
  {
    synchronized (this)
    {
      // Bit 2, kept apart from bit 1, which n() sets when the include reports a change.
      this.dirtyFlags = 2L;
    }
    // The include is marked dirty before o() runs.
    this.upgradeProItem.k();
    o();
  }
  
  @Override
  public final boolean n(int fieldId, int propertyId, Object changed)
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
