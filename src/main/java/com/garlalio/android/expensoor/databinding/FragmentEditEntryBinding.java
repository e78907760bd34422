/*
 * Gives typed access to the views of the fragment_edit_entry layout and holds one bindable
 * CommonEditForm value for it. The static inflate and bind methods are the entry points. Each
 * overload without a component argument fetches DataBindingUtil.getDefaultComponent() and forwards
 * to a deprecated overload, which passes the layout id to ViewDataBinding. The protected
 * constructor, reached through a concrete subclass, stores each view reference once in the final
 * fields. Callers hand over the form through the abstract setCommonForm and read it back with
 * getCommonForm.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.edit.CommonEditForm;
import com.garlalio.android.expensoor.widgets.BottomToolbar;
import com.garlalio.android.expensoor.widgets.harmonica.DateViewItem;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

public abstract class FragmentEditEntryBinding extends ViewDataBinding {
  @NonNull
  public final BottomToolbar bottomToolbar;

  @NonNull
  public final FrameLayout cvOther;

  @NonNull
  public final HarmonicaHorizontalListGroupView gvAccounts;

  @NonNull
  public final HarmonicaHorizontalListGroupView gvCategories;

  @NonNull
  public final HarmonicaGroupView gvOther;

  @NonNull
  public final HarmonicaHorizontalListGroupView gvTags;

  @NonNull
  public final HarmonicaView harmonica;

  @NonNull
  public final HorizontalListView hlAccounts;

  @NonNull
  public final HorizontalListView hlCategories;

  @NonNull
  public final HorizontalListView hlTags;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final LinearLayout lAmountInAccountCurrency;

  @NonNull
  public final LinearLayout lAmountInMainCurrency;

  /**
   * Unlike its neighbours, this field holds the binding of a nested layout rather than a view, so
   * the amount views are reached through that binding's own fields.
   */
  @NonNull
  public final LayoutAmountWithCurrencyBinding lInputAmount;

  @NonNull
  public final LinearLayout lOuter;

  @NonNull
  public final ScrollView svEntryDetails;

  @NonNull
  public final TextView tvAmountInAccountCurrency;

  @NonNull
  public final TextView tvAmountInMainCurrency;

  @NonNull
  public final HarmonicaViewItem viAccounts;

  @NonNull
  public final HarmonicaViewItem viCategories;

  @NonNull
  public final DateViewItem viDate;

  @NonNull
  public final HarmonicaViewItem viOther;

  @NonNull
  public final HarmonicaViewItem viTags;

  @Bindable
  protected CommonEditForm mCommonForm;

  /**
   * The base constructor gets the binding component, the root view and _localFieldCount before any
   * field is assigned. The remaining arguments follow the field order one to one, so adding a view
   * means changing both this parameter list and the assignments below. Each final field is written
   * exactly once here and keeps that reference for the life of the binding.
   */
  protected FragmentEditEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomToolbar bottomToolbar, FrameLayout cvOther, HarmonicaHorizontalListGroupView gvAccounts,
      HarmonicaHorizontalListGroupView gvCategories, HarmonicaGroupView gvOther,
      HarmonicaHorizontalListGroupView gvTags, HarmonicaView harmonica,
      HorizontalListView hlAccounts, HorizontalListView hlCategories, HorizontalListView hlTags,
      ImageView ivConfirm, LinearLayout lAmountInAccountCurrency, LinearLayout lAmountInMainCurrency,
      LayoutAmountWithCurrencyBinding lInputAmount, LinearLayout lOuter, ScrollView svEntryDetails,
      TextView tvAmountInAccountCurrency, TextView tvAmountInMainCurrency,
      HarmonicaViewItem viAccounts, HarmonicaViewItem viCategories, DateViewItem viDate,
      HarmonicaViewItem viOther, HarmonicaViewItem viTags) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomToolbar = bottomToolbar;
    this.cvOther = cvOther;
    this.gvAccounts = gvAccounts;
    this.gvCategories = gvCategories;
    this.gvOther = gvOther;
    this.gvTags = gvTags;
    this.harmonica = harmonica;
    this.hlAccounts = hlAccounts;
    this.hlCategories = hlCategories;
    this.hlTags = hlTags;
    this.ivConfirm = ivConfirm;
    this.lAmountInAccountCurrency = lAmountInAccountCurrency;
    this.lAmountInMainCurrency = lAmountInMainCurrency;
    this.lInputAmount = lInputAmount;
    this.lOuter = lOuter;
    this.svEntryDetails = svEntryDetails;
    this.tvAmountInAccountCurrency = tvAmountInAccountCurrency;
    this.tvAmountInMainCurrency = tvAmountInMainCurrency;
    this.viAccounts = viAccounts;
    this.viCategories = viCategories;
    this.viDate = viDate;
    this.viOther = viOther;
    this.viTags = viTags;
  }

  /**
   * Left abstract, so how the bound views react to a new form is decided by the concrete subclass;
   * the annotation allows null to clear the value.
   */
  public abstract void setCommonForm(@Nullable CommonEditForm commonForm);

  /**
   * Returns the current mCommonForm as stored, which is null until something assigns it.
   */
  @Nullable
  public CommonEditForm getCommonForm() {
    return mCommonForm;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root. With false, root only supplies
   * layout parameters, following the usual LayoutInflater rules. A null root gives neither.
   */
  @NonNull
  public static FragmentEditEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does the real work by giving the fragment_edit_entry layout id, parent and attach flag to
   * ViewDataBinding.inflateInternal, which returns the binding typed as this class.
   */
  @NonNull
  @Deprecated
  public static FragmentEditEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditEntryBinding>inflateInternal(inflater, R.layout.fragment_edit_entry, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent. It routes through the component overload below, which passes a null
   * root and attachToRoot false, so the returned root view has no parent and no parent-derived
   * layout parameters.
   */
  @NonNull
  public static FragmentEditEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEditEntryBinding>inflateInternal(inflater, R.layout.fragment_edit_entry, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of creating one. The deprecated overload binds
   * it against the fragment_edit_entry layout id, so the view is expected to be the root of that
   * layout.
   */
  @NonNull
  public static FragmentEditEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditEntryBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a general ViewDataBinding, hence the cast to this type.
    return (FragmentEditEntryBinding)bind(component, view, R.layout.fragment_edit_entry);
  }
}
