/*
 * Binds the expense editor layout and feeds the included amount layout from stateHolder.
 * mapBindings() fills 25 slots from the include table and viewIds, and the private constructor
 * links the include to this binding and calls invalidateAll(). Each executeBindings() takes and
 * clears the dirty bits under the lock, calls setDetails on the include only for bits 2 or 4, and
 * then always runs the include's own bindings. hasPendingBindings() and invalidateAll() cover both
 * this binding and the include.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.amount.binding.AmountViewModel;
import app.dialogs.EntryStateHolder;
import app.wrapper.TypedWrapper;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.BottomToolbar;
import com.garlalio.android.expensoor.widgets.harmonica.DateViewItem;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

public final class ExpenseEditorBindingImpl
  extends ExpenseEditorBinding
{
  /**
   * Sized 25, the same slot count later passed to mapBindings().
   */
  public static final TypedWrapper includes = new TypedWrapper(25);
  public static final SparseIntArray viewIds;
  public long dirtyFlags = -1L;
  
  static
  {
    // Registered under index 1, with slot 3 as the include; the constructor casts slot 3 to
    // BankDetailsBinding.
    includes.setArrays(1, new String[] { "layout_amount_with_currency" }, new int[] { 3 }, new int[] { R.layout.layout_amount_with_currency });
    viewIds = new SparseIntArray();
    viewIds.put(R.id.lOuter, 4);
    viewIds.put(R.id.lAmountInAccountCurrency, 5);
    viewIds.put(R.id.tvAmountInAccountCurrency, 6);
    viewIds.put(R.id.lAmountInMainCurrency, 7);
    viewIds.put(R.id.tvAmountInMainCurrency, 8);
    viewIds.put(R.id.harmonica, 9);
    viewIds.put(R.id.viCategories, 10);
    viewIds.put(R.id.gvCategories, 11);
    viewIds.put(R.id.hlCategories, 12);
    viewIds.put(R.id.viTags, 13);
    viewIds.put(R.id.gvTags, 14);
    viewIds.put(R.id.hlTags, 15);
    viewIds.put(R.id.viAccounts, 16);
    viewIds.put(R.id.gvAccounts, 17);
    viewIds.put(R.id.hlAccounts, 18);
    viewIds.put(R.id.viDate, 19);
    viewIds.put(R.id.viOther, 20);
    viewIds.put(R.id.gvOther, 21);
    viewIds.put(R.id.bottomToolbar, 22);
    viewIds.put(R.id.cvOther, 23);
    viewIds.put(R.id.ivConfirm, 24);
  }
  
  public ExpenseEditorBindingImpl(View view)
  {
    // 25 slots cover the root at 0, the tagged layouts at 1 and 2, the include at 3 and the
    // viewIds slots 4 to 24.
    this(view, AppDataBinding.mapBindings(view, 25, includes, viewIds));
  }
  
  // Views found in the layout, indexed as in viewIds and the includes; index 0 is the root.
  private ExpenseEditorBindingImpl(View view, Object[] bindings)
  {
    // The arguments follow the base constructor's parameter order, not slot order; for example,
    // the accounts, categories and tags groups come from slots 17, 11 and 14.
    super(null, view, (BottomToolbar)bindings[22], (HarmonicaHorizontalListGroupView)bindings[17], (HarmonicaHorizontalListGroupView)bindings[11], (HarmonicaGroupView)bindings[21], (HarmonicaHorizontalListGroupView)bindings[14], (HarmonicaView)bindings[9], (HorizontalListView)bindings[18], (HorizontalListView)bindings[12], (HorizontalListView)bindings[15], (ImageView)bindings[24], (LinearLayout)bindings[5], (LinearLayout)bindings[7], (BankDetailsBinding)bindings[3], (LinearLayout)bindings[4], (ScrollView)bindings[0], (TextView)bindings[6], (TextView)bindings[8], (HarmonicaViewItem)bindings[10], (DateViewItem)bindings[19], (HarmonicaViewItem)bindings[20]);
    FrameLayout otherCard = (FrameLayout)bindings[23];
    HarmonicaViewItem accountsItem = (HarmonicaViewItem)bindings[16];
    HarmonicaViewItem tagsItem = (HarmonicaViewItem)bindings[13];
    // Links the include back to this binding; the null check lets construction go on if the
    // include slot came back empty.
    AppDataBinding included = this.amountWithCurrency;
    if (included != null) {
      included.containingBinding = this;
    }
    ((LinearLayout)bindings[1]).setTag(null);
    ((LinearLayout)bindings[2]).setTag(null);
    // The root is slot 0, reached here through the field the base class has just stored.
    this.scrollView.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  @Override
  public final void executeBindings()
  {
    long flags;
    synchronized (this)
    {
      // The bits are copied and cleared together under the lock, so any bit set later in the pass
      // waits for the next executeBindings().
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    EntryStateHolder holder = this.stateHolder;
    // Bits 2 and 4 mean the amount of the included layout has to be set again.
    long amountChanged = flags & 0x6;
    // A null holder gives the include null. For example, flags 1 give amountChanged 0 and
    // setDetails is skipped, while flags 5 give 4 and holder.stateHolder is passed.
    AmountViewModel amount = amountChanged != 0L && holder != null ? holder.stateHolder : null;
    if (amountChanged != 0L) {
      this.amountWithCurrency.setDetails(amount);
    }
    // Runs on every pass, even with no bits set, so the include's own pending work is still
    // flushed.
    executeBindingsOn(this.amountWithCurrency);
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    // A dirty include counts as pending here, even when this binding's own flags are zero.
    if (this.amountWithCurrency.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      // 4 falls inside the 0x6 mask, so the first executeBindings() always sets the amount.
      this.dirtyFlags = 4L;
    }
    // The include is marked dirty as well, before requestRebind() runs.
    this.amountWithCurrency.invalidateAll();
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int fieldId, Object changed, int propertyId)
  {
    if (fieldId == 0)
    {
      BankDetailsBinding changedBinding = (BankDetailsBinding)changed;
      if (propertyId == 0)
      {
        synchronized (this)
        {
          // Bit 1 lies outside the 0x6 mask, so on its own it does not make executeBindings() set the amount
          // again.
          this.dirtyFlags |= 0x1;
          return true;
        }
      }
    }
    return false;
  }
}
