/*
 * Binds a layout whose only mapped view is a root ScrollView. mapBindings() fills a one-slot
 * array, and the constructor clears the root tag and calls invalidateAll(). The dirty flag is the
 * only state: invalidateAll() sets it and executeBindings() clears it.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

public final class ScrollBindingImpl
  extends AppDataBinding
{
  public long dirtyFlags = -1L;
  
  public ScrollBindingImpl(View view)
  {
    // One slot and no id tables: only the root is looked up.
    this(view, AppDataBinding.mapBindings(view, 1, null, null));
  }
  
  // Views found in the layout; index 0 is the root.
  private ScrollBindingImpl(View view, Object[] bindings)
  {
    // Zero observed local fields, and onFieldChange() below ignores every change anyway.
    super(null, view, 0);
    ((ScrollView)bindings[0]).setTag(null);
    setRootTag(view);
    // Turns the -1 start value into 1, so the binding reports pending work until the first pass.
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
    return false;
  }
}
