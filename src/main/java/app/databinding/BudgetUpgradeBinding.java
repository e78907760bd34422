/*
 * Abstract binding that holds one included child binding, stores it once in the constructor and
 * declares one observed local field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BudgetUpgradeBinding
  extends AppDataBinding
{
  public final ContainerBase upgradeProItem;
  
  public BudgetUpgradeBinding(DataBindingComponent component, View view, ContainerBase upgradeProItem)
  {
    super(component, view, 1);
    this.upgradeProItem = upgradeProItem;
  }
}
