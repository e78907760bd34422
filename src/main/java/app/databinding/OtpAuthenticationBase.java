/*
 * Abstract binding for the one-time-code authentication views, built on
 * ActivityOtpAuthCodeBinding. The constructor forwards the code input, its TextInputLayout, the
 * surrounding layouts, both link texts and a code row to the parent. It then stores all of them
 * except the code row in its own fields.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputLayout;

public abstract class OtpAuthenticationBase extends com.garlalio.android.expensoor.databinding.ActivityOtpAuthCodeBinding {
  public static final int INITIAL_STATE;

  public final EditText etAuthenticationCode;

  public final TextInputLayout lAuthenticationCode;

  public final RelativeLayout lAuthentication;

  public final LinearLayout lOtp;

  public final TextView tvOtpLink;

  public final TextView tvOtpRecovery;

  static {
    INITIAL_STATE = 0;
  }

  public OtpAuthenticationBase(DataBindingComponent _bindingComponent, View _root, EditText etAuthenticationCode,
      TextInputLayout lAuthenticationCode, RelativeLayout lAuthentication, LinearLayout lOtp,
      TextView tvOtpLink, TextView tvOtpRecovery, LinearLayout codeRow) {
    // The parent takes the views in a different order: codeRow moves from last to second, right
    // after etAuthenticationCode.
    super(_bindingComponent, _root, 0, etAuthenticationCode, codeRow, lAuthenticationCode, lAuthentication, lOtp, tvOtpLink, tvOtpRecovery);
    this.etAuthenticationCode = etAuthenticationCode;
    this.lAuthenticationCode = lAuthenticationCode;
    this.lAuthentication = lAuthentication;
    this.lOtp = lOtp;
    this.tvOtpLink = tvOtpLink;
    this.tvOtpRecovery = tvOtpRecovery;
  }
}
