/*
 * Gives typed references to the views of R.layout.activity_add_account_type, reached through
 * static inflate and bind factories. Every factory ends in ViewDataBinding's inflateInternal or
 * bind for that layout id. The overloads without a component delegate to the deprecated ones with
 * DataBindingUtil.getDefaultComponent(). A subclass hands the found views to the protected
 * constructor.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

@SuppressWarnings("unused")
public abstract class ActivityAddAccountTypeBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvConnectedAccount;

  @NonNull
  public final CardView cvCreditCardAccount;

  @NonNull
  public final CardView cvManualAccount;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvUpdated;

  /**
   * The views arrive in the order the fields are declared. ViewDataBinding is initialised before
   * they are stored, so the order of the parameters and of the fields must stay in step.
   */
  protected ActivityAddAccountTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvConnectedAccount, CardView cvCreditCardAccount, CardView cvManualAccount,
      TextView tvBankName, TextView tvUpdated) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvConnectedAccount = cvConnectedAccount;
    this.cvCreditCardAccount = cvCreditCardAccount;
    this.cvManualAccount = cvManualAccount;
    this.tvBankName = tvBankName;
    this.tvUpdated = tvUpdated;
  }

  @NonNull
  public static ActivityAddAccountTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddAccountTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, the inflated root is added to parent at once; when it is false,
    // the caller adds getRoot() later.
    return (ActivityAddAccountTypeBinding)inflateInternal(inflater, R.layout.activity_add_account_type, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityAddAccountTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddAccountTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root detached, and its layout_ attributes do not take effect until
    // it is placed in a container.
    return (ActivityAddAccountTypeBinding)inflateInternal(inflater, R.layout.activity_add_account_type, null, false, component);
  }

  public static ActivityAddAccountTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddAccountTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an activity_add_account_type hierarchy; the binding found for that
    // layout id is cast to this type.
    return (ActivityAddAccountTypeBinding)bind(component, view, R.layout.activity_add_account_type);
  }
}
