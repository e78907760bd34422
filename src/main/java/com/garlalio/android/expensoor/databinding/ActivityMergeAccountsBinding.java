/*
 * Gives typed, final access to the views of the activity_merge_accounts layout: two buttons, the
 * new-name EditText with its TextInputLayout, account list widgets, summary and title TextViews, a
 * loader, an overlay view and the binding of an included error layout. The class is abstract and
 * its constructor protected, so instances are subclasses that pass in views found in the inflated
 * tree. The shorter inflate and bind overloads fill in DataBindingUtil.getDefaultComponent() and
 * forward to the Object-component overloads. Those overloads reach ViewDataBinding with
 * R.layout.activity_merge_accounts, so every path ends in inflateInternal or the three-argument
 * bind.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

public abstract class ActivityMergeAccountsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnMerge;

  @NonNull
  public final EditText etNewAccName;

  @NonNull
  public final HarmonicaHorizontalListGroupView gvAccounts;

  @NonNull
  public final HorizontalListView hlAccounts;

  @NonNull
  public final RelativeLayout lContent;

  @NonNull
  public final RelativeLayout lCurrency;

  /**
   * Held as its own binding object, so views inside the included error layout are reached through
   * lErrorNoNetwork's fields rather than through fields of this class.
   */
  @NonNull
  public final ErrorNoNetworkBinding lErrorNoNetwork;

  @NonNull
  public final LinearLayout llBottomButtons;

  @NonNull
  public final LinearLayout llSummary;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final LinearLayout rBtnsContainer;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextInputLayout tInputLayout;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvEnterTitle;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final TextView tvUpdatingFrom;

  @NonNull
  public final TextView tvWhichTitle;

  @NonNull
  public final HarmonicaViewItem viAccounts;

  @NonNull
  public final View vvOverlay;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its observer slots by it. Views are
   * stored by parameter position, so a subclass must pass them in exactly this order: two Buttons,
   * two RelativeLayouts, three LinearLayouts and six TextViews share types, and a swap would
   * compile while wiring the wrong widgets.
   */
  protected ActivityMergeAccountsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnMerge, EditText etNewAccName,
      HarmonicaHorizontalListGroupView gvAccounts, HorizontalListView hlAccounts,
      RelativeLayout lContent, RelativeLayout lCurrency, ErrorNoNetworkBinding lErrorNoNetwork,
      LinearLayout llBottomButtons, LinearLayout llSummary, ProgressBar pbLoader,
      LinearLayout rBtnsContainer, RadioGroup radioGroup, TextInputLayout tInputLayout,
      TextView tvCurrency, TextView tvEnterTitle, TextView tvSummary, TextView tvUpdateTitle,
      TextView tvUpdatingFrom, TextView tvWhichTitle, HarmonicaViewItem viAccounts,
      View vvOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnMerge = btnMerge;
    this.etNewAccName = etNewAccName;
    this.gvAccounts = gvAccounts;
    this.hlAccounts = hlAccounts;
    this.lContent = lContent;
    this.lCurrency = lCurrency;
    this.lErrorNoNetwork = lErrorNoNetwork;
    this.llBottomButtons = llBottomButtons;
    this.llSummary = llSummary;
    this.pbLoader = pbLoader;
    this.rBtnsContainer = rBtnsContainer;
    this.radioGroup = radioGroup;
    this.tInputLayout = tInputLayout;
    this.tvCurrency = tvCurrency;
    this.tvEnterTitle = tvEnterTitle;
    this.tvSummary = tvSummary;
    this.tvUpdateTitle = tvUpdateTitle;
    this.tvUpdatingFrom = tvUpdatingFrom;
    this.tvWhichTitle = tvWhichTitle;
    this.viAccounts = viAccounts;
    this.vvOverlay = vvOverlay;
  }

  /**
   * getDefaultComponent() is null unless one was set through DataBindingUtil. With attachToRoot
   * true the inflated tree is added to root; with false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityMergeAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMergeAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null component that is not a DataBindingComponent makes the base class throw
    // IllegalArgumentException. The type argument only fixes the return type, so the layout id
    // passed here must be the one this class describes.
    return ViewDataBinding.<ActivityMergeAccountsBinding>inflateInternal(inflater, R.layout.activity_merge_accounts, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMergeAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMergeAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root without parent layout
    // parameters, which the caller must place into a view tree itself.
    return ViewDataBinding.<ActivityMergeAccountsBinding>inflateInternal(inflater, R.layout.activity_merge_accounts, null, false, component);
  }

  /**
   * For a view tree already inflated from activity_merge_accounts, using the default component.
   */
  public static ActivityMergeAccountsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityMergeAccountsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the view against R.layout.activity_merge_accounts and returns
    // a ViewDataBinding, which the cast narrows to this type.
    return (ActivityMergeAccountsBinding)bind(component, view, R.layout.activity_merge_accounts);
  }
}
