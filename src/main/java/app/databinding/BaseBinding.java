/*
 * Abstract pass-through over AppDataBinding that adds no members and forwards all three
 * constructor arguments unchanged.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding
  extends AppDataBinding
{
  public BaseBinding(Object component, View view, int localFieldCount)
  {
    super(component, view, localFieldCount);
  }
}
