/*
 * Gives typed access to the views of the bank connection reminder layout: the next button with its
 * loader, the terms switch and text, four explanation text views and the reminder container.
 * lReminderContent is itself a binding object for a nested layout, so its views are reached
 * through that object rather than as fields here. Instances come from the static inflate and bind
 * overloads, which all end in ViewDataBinding calls keyed by
 * R.layout.activity_bank_connection_reminder. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.layout.FrameShadowLayout;

public abstract class ActivityBankConnectionReminderBinding extends ViewDataBinding {
  @NonNull
  public final Button bNext;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RelativeLayout lContent;

  @NonNull
  public final FrameShadowLayout lReminderContainer;

  /**
   * Passed in already built by the constructor's caller; it exposes the nested layout's own views.
   */
  @NonNull
  public final LayoutBankConnectionReminderBinding lReminderContent;

  @NonNull
  public final LinearLayout llApiExplanation;

  @NonNull
  public final LinearLayout llNextBtn;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final SwitchCompat swTos;

  @NonNull
  public final TextView tvApiFirst;

  @NonNull
  public final TextView tvApiFourth;

  @NonNull
  public final TextView tvApiSecond;

  @NonNull
  public final TextView tvApiThird;

  @NonNull
  public final TextView tvTos;

  protected ActivityBankConnectionReminderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bNext, ImageView ivImage, RelativeLayout lContent,
      FrameShadowLayout lReminderContainer, LayoutBankConnectionReminderBinding lReminderContent,
      LinearLayout llApiExplanation, LinearLayout llNextBtn, ProgressBar pbLoader,
      SwitchCompat swTos, TextView tvApiFirst, TextView tvApiFourth, TextView tvApiSecond,
      TextView tvApiThird, TextView tvTos) {
    // Base state is set first; the fourteen view references are then stored exactly as given, in
    // declaration order.
    super(_bindingComponent, _root, _localFieldCount);
    this.bNext = bNext;
    this.ivImage = ivImage;
    this.lContent = lContent;
    this.lReminderContainer = lReminderContainer;
    this.lReminderContent = lReminderContent;
    this.llApiExplanation = llApiExplanation;
    this.llNextBtn = llNextBtn;
    this.pbLoader = pbLoader;
    this.swTos = swTos;
    this.tvApiFirst = tvApiFirst;
    this.tvApiFourth = tvApiFourth;
    this.tvApiSecond = tvApiSecond;
    this.tvApiThird = tvApiThird;
    this.tvTos = tvTos;
  }

  @NonNull
  public static ActivityBankConnectionReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBankConnectionReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, LayoutInflater adds the inflated tree to root;
    // with attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityBankConnectionReminderBinding>inflateInternal(inflater, R.layout.activity_bank_connection_reminder, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBankConnectionReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBankConnectionReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parentless inflate: null root and false attach, so the caller must add the
    // returned root view to a parent itself.
    return ViewDataBinding.<ActivityBankConnectionReminderBinding>inflateInternal(inflater, R.layout.activity_bank_connection_reminder, null, false, component);
  }

  @NonNull
  public static ActivityBankConnectionReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBankConnectionReminderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view tree belongs to this layout, since bind returns the general
    // ViewDataBinding type.
    return (ActivityBankConnectionReminderBinding)bind(component, view, R.layout.activity_bank_connection_reminder);
  }
}
