/*
 * Provides typed references to the views of R.layout.activity_bank_connection_edit, grouped by the
 * layout into status, API, accounts, categorization, transfer detection, reminder and bottom
 * actions. The reminder section is held as a nested LayoutBankConnectionReminderBinding, and the
 * two settings toggles are SwitchCompat views. Unlike the other bindings here, the class extends
 * app.databinding.AppDataBinding. Its factories use the inflateInternal and bind helpers that
 * superclass makes available, together with this layout id. A subclass resolves the views and
 * passes them to the protected constructor.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.layout.FrameShadowLayout;

/**
 * Abstract and created only through the static factories, which return a subclass instance cast to
 * this type.
 */
@SuppressWarnings("unused")
public abstract class ActivityBankConnectionEditBinding extends app.databinding.AppDataBinding {
  @NonNull
  public final Button bCategorizationMore;

  @NonNull
  public final Button bDelete;

  @NonNull
  public final Button bStatus;

  @NonNull
  public final Button bTransferDetectionMore;

  @NonNull
  public final Button bUpdate;

  @NonNull
  public final ImageView ivAccounts;

  /**
   * Declared as AppCompatImageView instead of ImageView, so callers can use the AppCompat-specific
   * API on this one icon.
   */
  @NonNull
  public final AppCompatImageView ivApi;

  @NonNull
  public final ImageView ivCategorization;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivTransferDetection;

  @NonNull
  public final ConstraintLayout lAccounts;

  @NonNull
  public final ConstraintLayout lApi;

  @NonNull
  public final ConstraintLayout lCategorization;

  @NonNull
  public final RelativeLayout lContent;

  /**
   * The reminder, settings and title sections each sit in a FrameShadowLayout container.
   */
  @NonNull
  public final FrameShadowLayout lReminderContainer;

  /**
   * A binding rather than a view: the reminder's views are reached through this object, and its
   * pending bindings are separate from this one's.
   */
  @NonNull
  public final LayoutBankConnectionReminderBinding lReminderContent;

  @NonNull
  public final FrameShadowLayout lSettingsContainer;

  @NonNull
  public final ConstraintLayout lStatus;

  @NonNull
  public final FrameShadowLayout lTitle;

  @NonNull
  public final ConstraintLayout lTransferDetection;

  @NonNull
  public final RelativeLayout lUpdate;

  @NonNull
  public final LinearLayout llBottomBtnsContainer;

  /**
   * There are two progress bars, one for the screen as a whole and one tied to the update row.
   */
  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final ProgressBar pbUpdateLoader;

  /**
   * Switches for categorization and transfer detection. Their checked state is read and set
   * directly through these fields.
   */
  @NonNull
  public final SwitchCompat swSettingsCategorization;

  @NonNull
  public final SwitchCompat swSettingsTransferDetection;

  @NonNull
  public final TextView tvAccounts;

  @NonNull
  public final TextView tvAccountsTitle;

  @NonNull
  public final TextView tvApi;

  @NonNull
  public final TextView tvApiInfo;

  @NonNull
  public final TextView tvCategorizationInfo;

  @NonNull
  public final TextView tvCategorizationTitle;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTransferDetectionInfo;

  @NonNull
  public final TextView tvTransferDetectionTitle;

  /**
   * The parameters follow the alphabetical field order, not the order of the layout. A new view id
   * means inserting a parameter at its sorted place here and in the subclass call.
   */
  protected ActivityBankConnectionEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bCategorizationMore, Button bDelete, Button bStatus,
      Button bTransferDetectionMore, Button bUpdate, ImageView ivAccounts, AppCompatImageView ivApi,
      ImageView ivCategorization, ImageView ivStatus, ImageView ivTransferDetection,
      ConstraintLayout lAccounts, ConstraintLayout lApi, ConstraintLayout lCategorization,
      RelativeLayout lContent, FrameShadowLayout lReminderContainer,
      LayoutBankConnectionReminderBinding lReminderContent,
      FrameShadowLayout lSettingsContainer, ConstraintLayout lStatus, FrameShadowLayout lTitle,
      ConstraintLayout lTransferDetection, RelativeLayout lUpdate,
      LinearLayout llBottomBtnsContainer, ProgressBar pbLoader, ProgressBar pbUpdateLoader,
      SwitchCompat swSettingsCategorization, SwitchCompat swSettingsTransferDetection,
      TextView tvAccounts, TextView tvAccountsTitle, TextView tvApi, TextView tvApiInfo,
      TextView tvCategorizationInfo, TextView tvCategorizationTitle, TextView tvStatus,
      TextView tvTitle, TextView tvTransferDetectionInfo, TextView tvTransferDetectionTitle) {
    // The superclass receives the component, the root and the observed-field count before any
    // reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.bCategorizationMore = bCategorizationMore;
    this.bDelete = bDelete;
    this.bStatus = bStatus;
    this.bTransferDetectionMore = bTransferDetectionMore;
    this.bUpdate = bUpdate;
    this.ivAccounts = ivAccounts;
    this.ivApi = ivApi;
    this.ivCategorization = ivCategorization;
    this.ivStatus = ivStatus;
    this.ivTransferDetection = ivTransferDetection;
    this.lAccounts = lAccounts;
    this.lApi = lApi;
    this.lCategorization = lCategorization;
    this.lContent = lContent;
    this.lReminderContainer = lReminderContainer;
    this.lReminderContent = lReminderContent;
    this.lSettingsContainer = lSettingsContainer;
    this.lStatus = lStatus;
    this.lTitle = lTitle;
    this.lTransferDetection = lTransferDetection;
    this.lUpdate = lUpdate;
    this.llBottomBtnsContainer = llBottomBtnsContainer;
    this.pbLoader = pbLoader;
    this.pbUpdateLoader = pbUpdateLoader;
    this.swSettingsCategorization = swSettingsCategorization;
    this.swSettingsTransferDetection = swSettingsTransferDetection;
    this.tvAccounts = tvAccounts;
    this.tvAccountsTitle = tvAccountsTitle;
    this.tvApi = tvApi;
    this.tvApiInfo = tvApiInfo;
    this.tvCategorizationInfo = tvCategorizationInfo;
    this.tvCategorizationTitle = tvCategorizationTitle;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvTransferDetectionInfo = tvTransferDetectionInfo;
    this.tvTransferDetectionTitle = tvTransferDetectionTitle;
  }

  @NonNull
  public static ActivityBankConnectionEditBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Uses the default component from DataBindingUtil, which is null when none was registered.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBankConnectionEditBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates the full edit layout, including the reminder include, under parent. Passing false
    // for attachToParent leaves adding getRoot() to the caller.
    return (ActivityBankConnectionEditBinding)inflateInternal(inflater, R.layout.activity_bank_connection_edit, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityBankConnectionEditBinding inflate(@NonNull LayoutInflater inflater) {
    // The entry point for an activity or fragment that will place getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBankConnectionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root's XML layout_ attributes do not take effect until the root is
    // attached.
    return (ActivityBankConnectionEditBinding)inflateInternal(inflater, R.layout.activity_bank_connection_edit, null, false, component);
  }

  public static ActivityBankConnectionEditBinding bind(@NonNull View view) {
    // For a hierarchy that is already inflated; the default component is passed on to the
    // deprecated overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBankConnectionEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an activity_bank_connection_edit hierarchy; the binding found
    // for that layout id is cast to this type.
    return (ActivityBankConnectionEditBinding)bind(component, view, R.layout.activity_bank_connection_edit);
  }
}
