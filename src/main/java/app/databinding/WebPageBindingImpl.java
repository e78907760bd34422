/*
 * Binding whose only state is a single dirty bit: invalidateAll() sets it and requests a rebind,
 * executeBindings() clears it, and hasPendingBindings() reads it under the same lock. Its views
 * arrive as constructor arguments rather than through mapBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.garlalio.android.expensoor.R;

public final class WebPageBindingImpl
  extends WebPageBinding
{
  /**
   * Maps the two layout ids to slots 1 and 2, after root slot 0.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();
  /**
   * Starts at 0, so nothing is dirty until invalidateAll() runs.
   */
  public long dirtyFlags;
  
  static
  {
    viewIds.put(R.id.lToolbar, 1);
    viewIds.put(R.id.lWebView, 2);
  }
  
  public WebPageBindingImpl(DataBindingComponent component, View view, Toolbar toolbar, WebView webView)
  {
    // Neither clears a root tag nor calls invalidateAll(), unlike the view-only constructors of
    // the other bindings.
    super(component, view, toolbar, webView);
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
      // One bit is enough here, because onFieldChange() always returns false and no field change is tracked.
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
