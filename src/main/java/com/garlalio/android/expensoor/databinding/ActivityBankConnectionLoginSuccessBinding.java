/*
 * Holds typed references to the views of the bank connection login success layout and builds them,
 * either by inflating that layout or by attaching to a view that already shows it. Each inflate
 * and bind overload without a component argument fetches DataBindingUtil.getDefaultComponent() and
 * hands it to its deprecated sibling. That sibling passes the layout resource id to the shared
 * ViewDataBinding machinery. The view fields are final and set once in the constructor, so a
 * subclass must supply all five views at construction.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.success.BankTimespanSelectView;
import com.garlalio.android.expensoor.widgets.SquareViewImage;
import com.garlalio.android.expensoor.widgets.layout.FrameShadowLayout;

public abstract class ActivityBankConnectionLoginSuccessBinding extends ViewDataBinding {
  @NonNull
  public final Button bCreateConnection;

  @NonNull
  public final SquareViewImage ivBankLogo;

  @NonNull
  public final BankTimespanSelectView lTimespanFrame;

  @NonNull
  public final FrameShadowLayout lTitle;

  @NonNull
  public final TextView tvBankName;

  protected ActivityBankConnectionLoginSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bCreateConnection, SquareViewImage ivBankLogo,
      BankTimespanSelectView lTimespanFrame, FrameShadowLayout lTitle, TextView tvBankName) {
    // The base class records the binding component, the root view and how many observable fields
    // it tracks before the view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.bCreateConnection = bCreateConnection;
    this.ivBankLogo = ivBankLogo;
    this.lTimespanFrame = lTimespanFrame;
    this.lTitle = lTitle;
    this.tvBankName = tvBankName;
  }

  @NonNull
  public static ActivityBankConnectionLoginSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's root and attach flag; only the source of the component differs from the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBankConnectionLoginSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBankConnectionLoginSuccessBinding>inflateInternal(inflater, R.layout.activity_bank_connection_login_success, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBankConnectionLoginSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBankConnectionLoginSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and
    // LayoutInflater applies no parent layout parameters to it.
    return ViewDataBinding.<ActivityBankConnectionLoginSuccessBinding>inflateInternal(inflater, R.layout.activity_bank_connection_login_success, null, false, component);
  }

  @NonNull
  public static ActivityBankConnectionLoginSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBankConnectionLoginSuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityBankConnectionLoginSuccessBinding)bind(component, view, R.layout.activity_bank_connection_login_success);
  }
}
