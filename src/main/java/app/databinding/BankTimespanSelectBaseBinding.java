/*
 * Holds the views of a timespan selection layout: a confirm button, a square image, the timespan
 * select view and a title. Each constructor argument is stored in a final field after the base
 * receives the component, the root and 0.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garlalio.android.expensoor.bank.mvp.connection.create.login.success.BankTimespanSelectView;
import com.garlalio.android.expensoor.widgets.SquareViewImage;

public abstract class BankTimespanSelectBaseBinding extends AppDataBinding {
  public BankTimespanSelectBaseBinding(DataBindingComponent component, View view, Button button, SquareViewImage squareViewImage, BankTimespanSelectView bankTimespanSelectView, TextView textView) {
    super(component, view, 0);
    this.confirmButton = button;
    this.squareImage = squareViewImage;
    this.timespanSelectView = bankTimespanSelectView;
    this.titleText = textView;
  }

  public static final int DATA_VERSION;

  static {
    // Set once in this block and fixed at 0 afterwards.
    DATA_VERSION = 0;
  }

  public final Button confirmButton;

  public final SquareViewImage squareImage;

  public final BankTimespanSelectView timespanSelectView;

  public final TextView titleText;
}
