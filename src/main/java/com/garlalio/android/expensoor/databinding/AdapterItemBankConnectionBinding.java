/*
 * Gives typed, non-null handles to the views of the adapter_item_bank_connection layout: three
 * buttons, a bank logo widget, two status images, a progress bar and two text views. The inflate
 * overloads build a new tree from that layout and the bind overloads wrap one that already exists.
 * Those without a component argument supply DataBindingUtil's default component, and all of them
 * reach ViewDataBinding with this layout's resource id, which returns a concrete implementation of
 * this abstract class.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.SquareViewImage;

public abstract class AdapterItemBankConnectionBinding extends ViewDataBinding {
  @NonNull
  public final Button bEdit;

  @NonNull
  public final Button bReviewEntries;

  @NonNull
  public final Button bUpdate;

  @NonNull
  public final SquareViewImage ivBankLogo;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivStatusWarningMask;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvStatus;

  /**
   * Fields are assigned once here in parameter order and never change, so the same view references
   * stay usable for the object's whole lifetime.
   */
  protected AdapterItemBankConnectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bEdit, Button bReviewEntries, Button bUpdate,
      SquareViewImage ivBankLogo, ImageView ivStatus, ImageView ivStatusWarningMask,
      ProgressBar pbLoader, TextView tvBankName, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bEdit = bEdit;
    this.bReviewEntries = bReviewEntries;
    this.bUpdate = bUpdate;
    this.ivBankLogo = ivBankLogo;
    this.ivStatus = ivStatus;
    this.ivStatusWarningMask = ivStatusWarningMask;
    this.pbLoader = pbLoader;
    this.tvBankName = tvBankName;
    this.tvStatus = tvStatus;
  }

  /**
   * Passing root with attachToRoot false applies root's layout parameters without adding the
   * inflated view to it; true adds it as well.
   */
  @NonNull
  public static AdapterItemBankConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemBankConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemBankConnectionBinding>inflateInternal(inflater, R.layout.adapter_item_bank_connection, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemBankConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Always passes a null root and false, so the result is never attached and gets no parent layout
   * parameters.
   */
  @Deprecated
  @NonNull
  public static AdapterItemBankConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemBankConnectionBinding>inflateInternal(inflater, R.layout.adapter_item_bank_connection, null, false, component);
  }

  @NonNull
  public static AdapterItemBankConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; the one-argument bind reaches it with the default component, and the layout id
   * given here decides which binding the base class builds for the view.
   */
  @Deprecated
  @NonNull
  public static AdapterItemBankConnectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterItemBankConnectionBinding)bind(component, view, R.layout.adapter_item_bank_connection);
  }
}
