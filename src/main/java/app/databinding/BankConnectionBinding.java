/*
 * Binds the bank connection edit screen. The layout's views are mapped into 37 slots, cast, and
 * handed to the base binding, and the included reminder layout gets a binding of its own. The
 * dirtyFlags field, guarded by synchronizing on this, records pending work. invalidateAll and
 * onFieldChange set bits in it; executeBindings clears them and passes the work on to the reminder
 * binding; hasPendingBindings checks both bindings. The constructor must end with invalidateAll,
 * which replaces the -1 start value and requests the first rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.layout.FrameShadowLayout;

import app.wrapper.TypedWrapper;

public final class BankConnectionBinding extends com.garlalio.android.expensoor.databinding.ActivityBankConnectionEditBinding {
  public BankConnectionBinding(View view) {
    // The slots are numbered as in VIEW_IDS and INCLUDED_LAYOUTS. Slot 0 holds the root
    // RelativeLayout, slot 1 a LinearLayout and slot 2 the reminder include.
    this(view, AppDataBinding.mapBindings(view, 37, INCLUDED_LAYOUTS, VIEW_IDS));
  }

  // Receives the views mapped from the layout before the base binding is built.
  private BankConnectionBinding(View view, Object[] objects) {
    // Each argument uses the slot that VIEW_IDS gives its view: bUpdate maps to 13, and
    // objects[13] is passed as a Button. The 1 pairs with the single local field id, 0, that
    // onFieldChange handles.
    super(null, view, 1, (Button) objects[25], (Button) objects[35], (Button) objects[34],
            (Button) objects[31], (Button) objects[13], (ImageView) objects[6], (AppCompatImageView) objects[16],
            (ImageView) objects[21], (ImageView) objects[10], (ImageView) objects[27], (ConstraintLayout) objects[5],
            (ConstraintLayout) objects[15], (ConstraintLayout) objects[20], (RelativeLayout) objects[0],
            (FrameShadowLayout) objects[32], (com.garlalio.android.expensoor.databinding.LayoutBankConnectionReminderBinding) objects[2],
            (FrameShadowLayout) objects[19], (ConstraintLayout) objects[9], (FrameShadowLayout) objects[3],
            (ConstraintLayout) objects[26], (RelativeLayout) objects[12], (LinearLayout) objects[33],
            (ProgressBar) objects[36], (ProgressBar) objects[14], (SwitchCompat) objects[23], (SwitchCompat) objects[29],
            (TextView) objects[8], (TextView) objects[7], (TextView) objects[17], (TextView) objects[18],
            (TextView) objects[24], (TextView) objects[22], (TextView) objects[11], (TextView) objects[4],
            (TextView) objects[30], (TextView) objects[28]);

    // lContent and the slot 1 LinearLayout have their tags set to null here; neither has an entry
    // in this class's VIEW_IDS.
    this.lContent.setTag(null);
    AppDataBinding reminderBinding = this.lReminderContent;
    if (reminderBinding != null) {
      // Points the reminder binding's containingBinding at this binding, but only when slot 2
      // produced one.
      reminderBinding.containingBinding = this;
    }
    ((LinearLayout) objects[1]).setTag(null);

    setRootTag(view);
    // Replaces the -1 start flags with 0x2, resets the reminder binding and requests the first
    // rebind.
    invalidateAll();
  }

  /**
   * Sized to the same 37 slots that are passed to mapBindings.
   */
  public static final TypedWrapper INCLUDED_LAYOUTS = new TypedWrapper(37);

  public static final SparseIntArray VIEW_IDS;

  /**
   * Starts at -1, so hasPendingBindings() reports pending work until invalidateAll() runs.
   */
  public long dirtyFlags = -1L;

  static {
    // Registers the reminder layout for view index 2, the index cast to the reminder binding in
    // the constructor.
    INCLUDED_LAYOUTS.setArrays(1,
      new String[]{ "layout_bank_connection_reminder" },
      new int[]{ 2 }, new int[]{ R.layout.layout_bank_connection_reminder });
    // Covers slots 3 to 36 only. Each number must match the cast used for that slot in the
    // constructor; for example, pbLoader at 36 is cast to ProgressBar.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.lTitle, 3);
    VIEW_IDS.put(R.id.tvTitle, 4);
    VIEW_IDS.put(R.id.lAccounts, 5);
    VIEW_IDS.put(R.id.ivAccounts, 6);
    VIEW_IDS.put(R.id.tvAccountsTitle, 7);
    VIEW_IDS.put(R.id.tvAccounts, 8);
    VIEW_IDS.put(R.id.lStatus, 9);
    VIEW_IDS.put(R.id.ivStatus, 10);
    VIEW_IDS.put(R.id.tvStatus, 11);
    VIEW_IDS.put(R.id.lUpdate, 12);
    VIEW_IDS.put(R.id.bUpdate, 13);
    VIEW_IDS.put(R.id.pbUpdateLoader, 14);
    VIEW_IDS.put(R.id.lApi, 15);
    VIEW_IDS.put(R.id.ivApi, 16);
    VIEW_IDS.put(R.id.tvApi, 17);
    VIEW_IDS.put(R.id.tvApiInfo, 18);
    VIEW_IDS.put(R.id.lSettingsContainer, 19);
    VIEW_IDS.put(R.id.lCategorization, 20);
    VIEW_IDS.put(R.id.ivCategorization, 21);
    VIEW_IDS.put(R.id.tvCategorizationTitle, 22);
    VIEW_IDS.put(R.id.swSettingsCategorization, 23);
    VIEW_IDS.put(R.id.tvCategorizationInfo, 24);
    VIEW_IDS.put(R.id.bCategorizationMore, 25);
    VIEW_IDS.put(R.id.lTransferDetection, 26);
    VIEW_IDS.put(R.id.ivTransferDetection, 27);
    VIEW_IDS.put(R.id.tvTransferDetectionTitle, 28);
    VIEW_IDS.put(R.id.swSettingsTransferDetection, 29);
    VIEW_IDS.put(R.id.tvTransferDetectionInfo, 30);
    VIEW_IDS.put(R.id.bTransferDetectionMore, 31);
    VIEW_IDS.put(R.id.lReminderContainer, 32);
    VIEW_IDS.put(R.id.llBottomBtnsContainer, 33);
    VIEW_IDS.put(R.id.bStatus, 34);
    VIEW_IDS.put(R.id.bDelete, 35);
    VIEW_IDS.put(R.id.pbLoader, 36);
  }

  /**
   * Sets no views of its own, so once the flags are cleared this pass only runs the reminder
   * binding's bindings.
   */
  @Override
  public final void executeBindings() {
    synchronized (this) {
        this.dirtyFlags = 0;
    }

    executeBindingsOn(lReminderContent);
  }

  /**
   * Checks this binding's flags under the lock first, then asks the reminder binding, so pending
   * work in either one counts.
   */
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (lReminderContent.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
        this.dirtyFlags = 0x2L;
    }
    lReminderContent.invalidateAll();
    requestRebind();
  }

  /**
   * Only local field 0 with field id 0 sets 0x1 and returns true; every other pair returns false
   * and leaves the flags unchanged.
   */
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int field) {
    switch (localFieldId) {
      case 0 :
        if (field == 0) {
          synchronized(this) {
              this.dirtyFlags |= 0x1L;
          }
          return true;
        }
        break;
    }
    return false;
  }

}
