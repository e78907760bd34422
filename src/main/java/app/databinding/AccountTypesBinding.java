/*
 * Abstract binding that keeps three CardView references, stores each once in the constructor and
 * exposes them to callers.
 */
package app.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AccountTypesBinding
  extends AppDataBinding
{
  public final CardView connectedAccountCard;
  public final CardView creditCardAccountCard;
  public final CardView manualAccountCard;
  
  public AccountTypesBinding(DataBindingComponent component, View view, CardView connectedAccountCard, CardView creditCardAccountCard, CardView manualAccountCard)
  {
    // Passes zero as the local field count, so the base class observes no fields for this binding.
    super(component, view, 0);
    this.connectedAccountCard = connectedAccountCard;
    this.creditCardAccountCard = creditCardAccountCard;
    this.manualAccountCard = manualAccountCard;
  }
}
