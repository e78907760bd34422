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
 * Dirty state is a single flag bit, and onFieldChange() ignores every field change.
 */
public final class AuthenticationCodeBindingImpl
  extends FormFieldBase
{
  public static final SparseIntArray authenticationIds = new SparseIntArray();
  /**
   * Starts at 0, so hasPendingBindings() reports clean until invalidateAll() is called.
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
      // The flag is set under the lock, but requestRebind() runs only after the lock is released.
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int fieldId, Object changed, int propertyId)
  {
    // Returns false for every field, so no change here ever marks this binding dirty.
    return false;
  }
}
