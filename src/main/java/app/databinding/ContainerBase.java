/*
 * Abstract binding holding one LinearLayout container, passed in by a subclass and exposed as a
 * public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

public abstract class ContainerBase extends AppDataBinding {
  public final LinearLayout containerLayout;

  public ContainerBase(DataBindingComponent _bindingComponent, View _root, LinearLayout containerLayout) {
    super(_bindingComponent, _root, 0);
    this.containerLayout = containerLayout;
  }
}
