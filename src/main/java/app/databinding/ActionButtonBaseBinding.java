/*
 * Stores an action button and a message text view in final fields, after passing both views,
 * together with a 0, to the base binding's constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public abstract class ActionButtonBaseBinding extends com.garlalio.android.expensoor.databinding.BankInstitutionsCountryLayoutBinding {
  public ActionButtonBaseBinding(DataBindingComponent component, View view, Button button, TextView textView) {
    super(component, view, 0, button, textView);
    this.actionButton = button;
    this.messageText = textView;
  }

  public final Button actionButton;

  public final TextView messageText;
}
