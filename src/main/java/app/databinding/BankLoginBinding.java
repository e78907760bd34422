/*
 * Binding for the bank login layout that receives its views directly from the caller instead of
 * mapping them from a root view. No variables are bound, so its state is one dirty bit:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and executeBindings
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.success.BankTimespanSelectView;

public final class BankLoginBinding extends BankLoginBase {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.lToolbar, 1);
    sViewsWithIds.put(R.id.lHeader, 2);
    sViewsWithIds.put(R.id.lHeaderInfo, 3);
    sViewsWithIds.put(R.id.ivBankLogo, 4);
    sViewsWithIds.put(R.id.tvBankName, 5);
    sViewsWithIds.put(R.id.tvBankUrl, 6);
    sViewsWithIds.put(R.id.lHeaderError, 7);
    sViewsWithIds.put(R.id.ivError, 8);
    sViewsWithIds.put(R.id.tvError, 9);
    sViewsWithIds.put(R.id.lFormHolder, 10);
    sViewsWithIds.put(R.id.tvBankInstructions, 11);
    sViewsWithIds.put(R.id.lTimespanFrame, 12);
    sViewsWithIds.put(R.id.bConnect, 13);
  }

  /**
   * Starts at 0, unlike the -1 of the mapped bindings, and the constructor does not call
   * invalidateAll. A new instance therefore reports no pending bindings until invalidateAll is
   * called.
   */
  public long mDirtyFlags;

  public BankLoginBinding(DataBindingComponent bindingComponent, View root, Button bConnect,
      ImageView ivBankLogo, BankTimespanSelectView lTimespanFrame, Toolbar lToolbar,
      TextView tvBankInstructions, TextView tvBankName, TextView tvBankUrl) {
    // Views are forwarded in the same order the base constructor expects, without casting or tag
    // handling.
    super(bindingComponent, root, bConnect, ivBankLogo, lTimespanFrame, lToolbar,
        tvBankInstructions, tvBankName, tvBankUrl);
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
    // Returning false means no field change ever marks this binding dirty.
    return false;
  }

  @Override
  public void executeBindings() {
    // Execution only resets the flags, because no view depends on bound data.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
