/*
 * Binds the account-types layout without binding any data. A static table maps view ids to slots,
 * mapBindings() fills a six-slot array, and the private constructor passes three cards to the base
 * class. The only state is a single dirty bit that invalidateAll() sets and executeBindings()
 * clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public final class AccountTypesBindingImpl
  extends AccountTypesBinding
{
  /**
   * Gives the five layout ids slots 1 to 5; slot 0 is the root and needs no entry.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();
  /**
   * All bits set only until invalidateAll() at the end of the constructor sets the value to 1.
   */
  public long dirtyFlags = -1L;
  
  static
  {
    viewIds.put(R.id.cvConnectedAccount, 1);
    viewIds.put(R.id.cvManualAccount, 2);
    viewIds.put(R.id.cvCreditCardAccount, 3);
    viewIds.put(R.id.tvUpdated, 4);
    viewIds.put(R.id.tvBankName, 5);
  }
  
  public AccountTypesBindingImpl(View view)
  {
    // Six slots are the root at 0 plus the five slots in viewIds, so every mapped view has a
    // place.
    this(view, AppDataBinding.mapBindings(view, 6, null, viewIds));
  }
  
  // Views found in the layout, indexed as in viewIds; index 0 is the root.
  private AccountTypesBindingImpl(View view, Object[] bindings)
  {
    // The slots go in as 1, 3, 2 because the base constructor takes connected, credit card,
    // manual, while viewIds numbers the manual card 2 and the credit card 3.
    super(null, view, (CardView)bindings[1], (CardView)bindings[3], (CardView)bindings[2]);
    TextView bankNameText = (TextView)bindings[5];
    TextView updatedText = (TextView)bindings[4];
    ((ScrollView)bindings[0]).setTag(null);
    setRootTag(view);
    // Replaces the -1 start value with 1, so the binding reports pending work until the first
    // executeBindings().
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
