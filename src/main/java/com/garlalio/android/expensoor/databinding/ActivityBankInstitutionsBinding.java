/*
 * Binding for the bank institutions layout, whose only view exposed here is the FrameLayout
 * lContent. The inflate and bind overloads without a component argument forward to their
 * deprecated counterparts with DataBindingUtil.getDefaultComponent(), and those call
 * ViewDataBinding with R.layout.activity_bank_institutions. ActivityBankInstitutionsBindingImpl is
 * the concrete subclass in this package that fills lContent and tracks rebind state.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public abstract class ActivityBankInstitutionsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout lContent;

  /**
   * Protected, so only subclasses such as the Impl class can build an instance, passing the
   * content view they already found.
   */
  protected ActivityBankInstitutionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout lContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lContent = lContent;
  }

  @NonNull
  public static ActivityBankInstitutionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBankInstitutionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBankInstitutionsBinding>inflateInternal(inflater, R.layout.activity_bank_institutions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBankInstitutionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBankInstitutionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is returned unattached.
    return ViewDataBinding.<ActivityBankInstitutionsBinding>inflateInternal(inflater, R.layout.activity_bank_institutions, null, false, component);
  }

  @NonNull
  public static ActivityBankInstitutionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBankInstitutionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for a view already inflated from this layout; the cast narrows
    // the general result to this type.
    return (ActivityBankInstitutionsBinding)bind(component, view, R.layout.activity_bank_institutions);
  }
}
