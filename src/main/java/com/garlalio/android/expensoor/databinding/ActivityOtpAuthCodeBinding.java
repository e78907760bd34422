/*
 * Gives typed access to the views of activity_otp_auth_code: a code EditText inside a
 * TextInputLayout, the LinearLayout around it, an outer RelativeLayout, a content LinearLayout and
 * two TextViews. The class extends app.databinding.AppDataBinding, yet its inflate overloads call
 * ViewDataBinding.inflateInternal. They compile only because that superclass chain leads to
 * ViewDataBinding. ActivityOtpAuthCodeBindingImpl maps the view tree and feeds the protected
 * constructor.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.garlalio.android.expensoor.R;

public abstract class ActivityOtpAuthCodeBinding extends app.databinding.AppDataBinding {
  @NonNull
  public final EditText etAuthenticationCode;

  @NonNull
  public final LinearLayout lAuthentication;

  @NonNull
  public final TextInputLayout lAuthenticationCode;

  @NonNull
  public final RelativeLayout lContainer;

  @NonNull
  public final LinearLayout lContent;

  @NonNull
  public final TextView tvOtpLink;

  @NonNull
  public final TextView tvOtpRecovery;

  /**
   * Parameter order is the contract with ActivityOtpAuthCodeBindingImpl, which passes bindings[4],
   * [2], [3], [0], [1], [5] and [6] in this sequence, with _localFieldCount 0.
   */
  protected ActivityOtpAuthCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etAuthenticationCode, LinearLayout lAuthentication,
      TextInputLayout lAuthenticationCode, RelativeLayout lContainer, LinearLayout lContent,
      TextView tvOtpLink, TextView tvOtpRecovery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAuthenticationCode = etAuthenticationCode;
    this.lAuthentication = lAuthentication;
    this.lAuthenticationCode = lAuthenticationCode;
    this.lContainer = lContainer;
    this.lContent = lContent;
    this.tvOtpLink = tvOtpLink;
    this.tvOtpRecovery = tvOtpRecovery;
  }

  /**
   * Fills in the default component, null unless set through DataBindingUtil, then delegates to the
   * four-argument overload.
   */
  @NonNull
  public static ActivityOtpAuthCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityOtpAuthCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument requires this class to be a ViewDataBinding subtype, which holds only
    // through AppDataBinding.
    return ViewDataBinding.<ActivityOtpAuthCodeBinding>inflateInternal(inflater, R.layout.activity_otp_auth_code, root, attachToRoot, component);
  }

  /**
   * For inflation with no parent; the two-argument overload supplies a null root and attachToRoot
   * false.
   */
  @NonNull
  public static ActivityOtpAuthCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityOtpAuthCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root is detached and has no parent layout parameters until the caller adds it
    // to a view tree.
    return ViewDataBinding.<ActivityOtpAuthCodeBinding>inflateInternal(inflater, R.layout.activity_otp_auth_code, null, false, component);
  }

  public static ActivityOtpAuthCodeBinding bind(@NonNull View view) {
    // For a view tree already inflated from activity_otp_auth_code, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityOtpAuthCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The three-argument bind is reached through the superclass chain, and its result is cast to
    // this type.
    return (ActivityOtpAuthCodeBinding)bind(component, view, R.layout.activity_otp_auth_code);
  }
}
