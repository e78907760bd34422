/*
 * Gives typed, non-null handles to the views of the activity_upgrade_purchase layout, with four
 * nested sections exposed as their own binding objects rather than as raw views. An instance comes
 * either from one of the inflate overloads, which build the view tree, or from bind, which wraps a
 * tree that already exists. The overloads without a component argument fill in DataBindingUtil's
 * default component, and every path ends in ViewDataBinding with this layout's resource id.
 * Because the class is abstract, the object handed back is a concrete implementation obtained
 * through that base class, and its fields are fixed once the constructor runs.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public abstract class ActivityUpgradePurchaseBinding extends ViewDataBinding {
  @NonNull
  public final Button bPurchase;

  @NonNull
  public final LinearLayout lContent;

  /**
   * Included section: its buttons are reached through this nested binding, not through fields of
   * this class.
   */
  @NonNull
  public final LayoutUpgradePurchaseButtonsBinding lProductButtons;

  @NonNull
  public final LinearLayout lProductDetails;

  @NonNull
  public final LayoutUpgradePurchaseFeaturesBinding lProductFeatures;

  @NonNull
  public final LayoutUpgradePurchaseSummaryBinding lPurchaseSummary;

  @NonNull
  public final LayoutUpgradeFreeTrialBinding lUpgradeFreeTrial;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final NestedScrollView svContainer;

  @NonNull
  public final TextView tvProductTitle;

  @NonNull
  public final TextView tvSupportedConnections;

  @NonNull
  public final TextView tvSyncAvailability;

  /**
   * Each view argument lands in the field of the same name, so a subclass must pass them in this
   * exact order; _localFieldCount sizes the base class's table of observed fields.
   */
  protected ActivityUpgradePurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button bPurchase, LinearLayout lContent, LayoutUpgradePurchaseButtonsBinding lProductButtons,
      LinearLayout lProductDetails, LayoutUpgradePurchaseFeaturesBinding lProductFeatures,
      LayoutUpgradePurchaseSummaryBinding lPurchaseSummary,
      LayoutUpgradeFreeTrialBinding lUpgradeFreeTrial, ProgressBar pbLoader,
      NestedScrollView svContainer, TextView tvProductTitle, TextView tvSupportedConnections,
      TextView tvSyncAvailability) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bPurchase = bPurchase;
    this.lContent = lContent;
    this.lProductButtons = lProductButtons;
    this.lProductDetails = lProductDetails;
    this.lProductFeatures = lProductFeatures;
    this.lPurchaseSummary = lPurchaseSummary;
    this.lUpgradeFreeTrial = lUpgradeFreeTrial;
    this.pbLoader = pbLoader;
    this.svContainer = svContainer;
    this.tvProductTitle = tvProductTitle;
    this.tvSupportedConnections = tvSupportedConnections;
    this.tvSyncAvailability = tvSyncAvailability;
  }

  /**
   * With attachToRoot false, a non-null root only supplies layout parameters; with true, the
   * inflated tree is also added to root, as with LayoutInflater.
   */
  @NonNull
  public static ActivityUpgradePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUpgradePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUpgradePurchaseBinding>inflateInternal(inflater, R.layout.activity_upgrade_purchase, root, attachToRoot, component);
  }

  /**
   * Inflates detached, the same as passing a null root and attachToRoot false.
   */
  @NonNull
  public static ActivityUpgradePurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUpgradePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUpgradePurchaseBinding>inflateInternal(inflater, R.layout.activity_upgrade_purchase, null, false, component);
  }

  /**
   * The view must already be the root of an inflated activity_upgrade_purchase tree; nothing is
   * inflated here.
   */
  @NonNull
  public static ActivityUpgradePurchaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUpgradePurchaseBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityUpgradePurchaseBinding)bind(component, view, R.layout.activity_upgrade_purchase);
  }
}
