/*
 * Holds the views of the recovery-code layout as final fields, each set once in the constructor.
 * There are two ways to get an instance: inflate builds a new view tree from the layout, and bind
 * wraps a view that was already inflated.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;
import com.google.android.material.textfield.TextInputLayout;

/** Binding of activity_otp_recovery_code: the recovery code field and its containers. */
public abstract class ActivityOtpRecoveryCodeBinding extends app.databinding.AppDataBinding {
    public final EditText etAuthenticationCode;
    public final LinearLayout lAuthentication;
    public final TextInputLayout lAuthenticationCode;
    public final RelativeLayout lContainer;
    public final LinearLayout lContent;

    protected ActivityOtpRecoveryCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText etAuthenticationCode, LinearLayout lAuthentication, TextInputLayout lAuthenticationCode,
            RelativeLayout lContainer, LinearLayout lContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etAuthenticationCode = etAuthenticationCode;
        this.lAuthentication = lAuthentication;
        this.lAuthenticationCode = lAuthenticationCode;
        this.lContainer = lContainer;
        this.lContent = lContent;
    }

    /**
     * A null parent with attachToRoot false means the new root is not added to any view group and
     * gets no layout params from a parent, so the caller must place the root view itself.
     */
    public static ActivityOtpRecoveryCodeBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_otp_recovery_code, null, false);
    }

    public static ActivityOtpRecoveryCodeBinding bind(View view, DataBindingComponent component) {
        // The cast holds only when the view was inflated from activity_otp_recovery_code.
        return (ActivityOtpRecoveryCodeBinding) bind(component, view, R.layout.activity_otp_recovery_code);
    }
}
