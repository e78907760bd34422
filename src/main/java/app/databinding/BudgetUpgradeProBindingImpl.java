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
   * All bits stay set only until k() at the end of the constructor replaces them with 1.
   */
  public long dirtyFlags = -1L;
  
  static
  {
    labelIds.put(R.id.tvLabel, 1);
    labelIds.put(R.id.lGetPro, 2);
  }
  
  public BudgetUpgradeProBindingImpl(View view)
  {
    // The count 3 covers the root at 0 and the labelIds entries up to 2.
    this(view, AppDataBinding.m(view, 3, null, labelIds));
  }
  
  // Views found in the layout, indexed as in labelIds; index 0 is the root.
  private BudgetUpgradeProBindingImpl(View view, Object[] bindings)
  {
    // bindings[2] is the lGetPro layout, handed to the superclass.
    super(null, view, (LinearLayout)bindings[2]);
    TextView labelText = (TextView)bindings[1];
    ((LinearLayout)bindings[0]).setTag(null);
    p(view);
    // Marks the binding dirty last, after all views are assigned.
    k();
  }
  
  @Override
  public final void e()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public final boolean i()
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
  public final void k()
  {
    synchronized (this)
    {
      this.dirtyFlags = 1L;
    }
    o();
  }
  
  @Override
  public final boolean n(int fieldId, int propertyId, Object changed)
  {
    return false;
  }
}
