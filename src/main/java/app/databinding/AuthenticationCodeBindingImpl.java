package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputLayout;
import com.garlalio.android.expensoor.R;

/**
 * Dirty state is a single flag bit, and n() ignores every field change.
 */
public final class AuthenticationCodeBindingImpl
  extends FormFieldBase
{
  public static final SparseIntArray authenticationIds = new SparseIntArray();
  /**
   * Starts at 0, so i() reports clean until k() is called.
   */
  public long dirtyFlags;
  
  static
  {
    authenticationIds.put(R.id.lAuthentication, 2);
    authenticationIds.put(R.id.lAuthenticationCode, 3);
    authenticationIds.put(R.id.etAuthenticationCode, 4);
  }
  
  public AuthenticationCodeBindingImpl(DataBindingComponent component, View view, EditText codeText, TextInputLayout codeLayout, RelativeLayout authenticationLayout, LinearLayout formLayout, LinearLayout codeRow)
  {
    super(component, view, codeText, codeLayout, authenticationLayout, formLayout, codeRow);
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
      // The flag is set under the lock, but o() runs only after the lock is released.
      this.dirtyFlags = 1L;
    }
    o();
  }
  
  @Override
  public final boolean n(int fieldId, int propertyId, Object changed)
  {
    // Returns false for every field, so no change here ever marks this binding dirty.
    return false;
  }
}
