/*
 * Abstract form field binding built on ActivityOtpRecoveryCodeBinding. Its constructor forwards
 * the input views to that parent and also keeps its own references to four of them.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputLayout;

public abstract class FormFieldBase extends com.garlalio.android.expensoor.databinding.ActivityOtpRecoveryCodeBinding {
  public static final int INITIAL_STATE;

  public final EditText etInput;

  public final TextInputLayout lInput;

  public final RelativeLayout lContainer;

  public final LinearLayout lFooter;

  static {
    INITIAL_STATE = 0;
  }

  public FormFieldBase(DataBindingComponent _bindingComponent, View _root, EditText etInput,
      TextInputLayout lInput, RelativeLayout lContainer, LinearLayout lFooter, LinearLayout inputRow) {
    // inputRow goes to the parent second, right after etInput, but unlike the other four views it
    // is not stored here.
    super(_bindingComponent, _root, 0, etInput, inputRow, lInput, lContainer, lFooter);
    this.etInput = etInput;
    this.lInput = lInput;
    this.lContainer = lContainer;
    this.lFooter = lFooter;
  }
}
