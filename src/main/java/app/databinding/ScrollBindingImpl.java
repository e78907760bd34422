package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding over a lone ScrollView, with no id table, no includes and no observed fields.
 */
public final class ScrollBindingImpl
  extends AppDataBinding
{
  public long dirtyFlags = -1L;
  
  public ScrollBindingImpl(View view)
  {
    // One slot, the root.
    this(view, AppDataBinding.m(view, 1, null, null));
  }
  
  // Views found in the layout; index 0 is the root.
  private ScrollBindingImpl(View view, Object[] bindings)
  {
    // Zero observed local fields, and n() below ignores every change anyway.
    super(null, view, 0);
    ((ScrollView)bindings[0]).setTag(null);
    p(view);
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
