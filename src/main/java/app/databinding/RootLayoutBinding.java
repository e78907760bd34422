/*
 * Abstract binding that exposes one ConstraintLayout reference, stored by the constructor, and
 * declares zero observed local fields, so it binds no data itself.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RootLayoutBinding
  extends AppDataBinding
{
  public final ConstraintLayout rootLayout;
  
  public RootLayoutBinding(DataBindingComponent component, View view, ConstraintLayout rootLayout)
  {
    super(component, view, 0);
    this.rootLayout = rootLayout;
  }
}
