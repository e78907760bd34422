/*
 * Binding for the one-time-code authentication layout, whose views come in through the constructor
 * and pass unchanged to the base. No variables or observable fields are bound, so its rebind state
 * is one dirty bit that invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputLayout;
import com.garlalio.android.expensoor.R;

public final class OtpAuthenticationBinding extends OtpAuthenticationBase {
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers here start at 2, and no constructor in this class reads the table.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.lAuthentication, 2);
    sViewsWithIds.put(R.id.lAuthenticationCode, 3);
    sViewsWithIds.put(R.id.etAuthenticationCode, 4);
    sViewsWithIds.put(R.id.tvOtpLink, 5);
    sViewsWithIds.put(R.id.tvOtpRecovery, 6);
  }

  /**
   * Starts at 0 and the constructor does not invalidate, so there are no pending bindings until
   * invalidateAll is called.
   */
  public long mDirtyFlags;

  public OtpAuthenticationBinding(DataBindingComponent bindingComponent, View root, EditText etAuthenticationCode,
      TextInputLayout lAuthenticationCode, RelativeLayout lAuthentication, LinearLayout lOtp,
      TextView tvOtpLink, TextView tvOtpRecovery, LinearLayout codeRow) {
    super(bindingComponent, root, etAuthenticationCode, lAuthenticationCode, lAuthentication, lOtp,
        tvOtpLink, tvOtpRecovery, codeRow);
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
    // Returning false means a field change never marks this binding for rebinding.
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the flags is the whole execution step, because no view here depends on bound data.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
