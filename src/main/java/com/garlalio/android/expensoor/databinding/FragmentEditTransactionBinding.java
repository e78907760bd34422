/*
 * Gives typed access to the views of the fragment_edit_transaction layout and holds a bindable
 * CommonEditForm for it. Creation goes through the static methods. inflate builds a fresh view
 * tree and bind attaches to an existing one. Overloads that lack a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones, which call
 * ViewDataBinding with the layout id. A concrete subclass fills the final view fields through the
 * protected constructor and implements setCommonForm. getCommonForm simply returns the stored
 * value.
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

public abstract class FragmentEditTransactionBinding extends ViewDataBinding {
  @NonNull
  public final BottomToolbar bottomToolbar;

  @NonNull
  public final FrameLayout cvOther;

  @NonNull
  public final HarmonicaHorizontalListGroupView gvFromAccounts;

  @NonNull
  public final HarmonicaGroupView gvOther;

  @NonNull
  public final HarmonicaHorizontalListGroupView gvToAccounts;

  @NonNull
  public final HarmonicaView harmonica;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final LinearLayout lAmountInAccountCurrency;

  @NonNull
  public final LinearLayout lAmountInMainCurrency;

  /**
   * Typed only as View, so code using it gets plain View methods; anything more specific needs a
   * cast.
   */
  @NonNull
  public final View lFromAccounts;

  /**
   * A nested layout's binding, not a view; its own fields give access to the views inside it.
   */
  @NonNull
  public final LayoutAmountWithCurrencyBinding lInputAmount;

  @NonNull
  public final LinearLayout lOuter;

  /**
   * Typed as a plain View in the same way as lFromAccounts.
   */
  @NonNull
  public final View lToAccounts;

  @NonNull
  public final ScrollView svEntryDetails;

  @NonNull
  public final TextView tvAmountInAccountCurrency;

  @NonNull
  public final TextView tvAmountInMainCurrency;

  @NonNull
  public final DateViewItem viDate;

  @NonNull
  public final HarmonicaViewItem viFromAccounts;

  @NonNull
  public final HarmonicaViewItem viOther;

  @NonNull
  public final HarmonicaViewItem viToAccounts;

  @Bindable
  protected CommonEditForm mCommonForm;

  /**
   * Passes the first three arguments to ViewDataBinding, then copies each view argument into the
   * field of the same name. Any change to this parameter order has to match the assignments below.
   */
  protected FragmentEditTransactionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BottomToolbar bottomToolbar, FrameLayout cvOther,
      HarmonicaHorizontalListGroupView gvFromAccounts, HarmonicaGroupView gvOther,
      HarmonicaHorizontalListGroupView gvToAccounts, HarmonicaView harmonica, ImageView ivConfirm,
      LinearLayout lAmountInAccountCurrency, LinearLayout lAmountInMainCurrency, View lFromAccounts,
      LayoutAmountWithCurrencyBinding lInputAmount, LinearLayout lOuter, View lToAccounts,
      ScrollView svEntryDetails, TextView tvAmountInAccountCurrency,
      TextView tvAmountInMainCurrency, DateViewItem viDate, HarmonicaViewItem viFromAccounts,
      HarmonicaViewItem viOther, HarmonicaViewItem viToAccounts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomToolbar = bottomToolbar;
    this.cvOther = cvOther;
    this.gvFromAccounts = gvFromAccounts;
    this.gvOther = gvOther;
    this.gvToAccounts = gvToAccounts;
    this.harmonica = harmonica;
    this.ivConfirm = ivConfirm;
    this.lAmountInAccountCurrency = lAmountInAccountCurrency;
    this.lAmountInMainCurrency = lAmountInMainCurrency;
    this.lFromAccounts = lFromAccounts;
    this.lInputAmount = lInputAmount;
    this.lOuter = lOuter;
    this.lToAccounts = lToAccounts;
    this.svEntryDetails = svEntryDetails;
    this.tvAmountInAccountCurrency = tvAmountInAccountCurrency;
    this.tvAmountInMainCurrency = tvAmountInMainCurrency;
    this.viDate = viDate;
    this.viFromAccounts = viFromAccounts;
    this.viOther = viOther;
    this.viToAccounts = viToAccounts;
  }

  /**
   * The concrete subclass decides how the views respond when a form, or null, is supplied.
   */
  public abstract void setCommonForm(@Nullable CommonEditForm commonForm);

  /**
   * Reads mCommonForm without side effects; the result is null before any form is stored.
   */
  @Nullable
  public CommonEditForm getCommonForm() {
    return mCommonForm;
  }

  /**
   * Follows LayoutInflater semantics: root provides layout parameters, and attachToRoot decides
   * whether the new view is also added to it.
   */
  @NonNull
  public static FragmentEditTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the fragment_edit_transaction layout through ViewDataBinding.inflateInternal with the
   * given component.
   */
  @NonNull
  @Deprecated
  public static FragmentEditTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditTransactionBinding>inflateInternal(inflater, R.layout.fragment_edit_transaction, root, attachToRoot, component);
  }

  /**
   * Parentless variant. The overload below fixes root to null and attachToRoot to false, so the
   * caller must add the view to a container itself.
   */
  @NonNull
  public static FragmentEditTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEditTransactionBinding>inflateInternal(inflater, R.layout.fragment_edit_transaction, null, false, component);
  }

  /**
   * For a view tree that already exists. The deprecated overload ties it to the
   * fragment_edit_transaction layout id, so the view should be that layout's root.
   */
  @NonNull
  public static FragmentEditTransactionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditTransactionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general ViewDataBinding returned by the inherited bind.
    return (FragmentEditTransactionBinding)bind(component, view, R.layout.fragment_edit_transaction);
  }
}
