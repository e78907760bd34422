/*
 * Wraps the adapter_item_bank_institution layout, exposing its logo widget and name text view as
 * final, non-null fields. New trees come from the inflate overloads and existing ones are wrapped
 * by bind. Overloads without a component argument fill in DataBindingUtil's default component
 * before reaching ViewDataBinding with this layout's resource id.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.SquareViewImage;

public abstract class AdapterItemBankInstitutionBinding extends ViewDataBinding {
  @NonNull
  public final SquareViewImage ivBankLogo;

  @NonNull
  public final TextView tvBankName;

  /**
   * Only two views are kept; both are set once here and never reassigned.
   */
  protected AdapterItemBankInstitutionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SquareViewImage ivBankLogo, TextView tvBankName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBankLogo = ivBankLogo;
    this.tvBankName = tvBankName;
  }

  @NonNull
  public static AdapterItemBankInstitutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; the three-argument overload ends here, handing the layout id and its arguments
   * unchanged to inflateInternal.
   */
  @Deprecated
  @NonNull
  public static AdapterItemBankInstitutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemBankInstitutionBinding>inflateInternal(inflater, R.layout.adapter_item_bank_institution, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemBankInstitutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null root and false, so the view is built without a parent.
   */
  @Deprecated
  @NonNull
  public static AdapterItemBankInstitutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemBankInstitutionBinding>inflateInternal(inflater, R.layout.adapter_item_bank_institution, null, false, component);
  }

  @NonNull
  public static AdapterItemBankInstitutionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind is given this layout's id, so the view must come from
   * adapter_item_bank_institution for the cast to this type to hold.
   */
  @Deprecated
  @NonNull
  public static AdapterItemBankInstitutionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterItemBankInstitutionBinding)bind(component, view, R.layout.adapter_item_bank_institution);
  }
}
