/*
 * Declares the typed references for the notification settings layout and the static entry points
 * that inflate R.layout.activity_settings_notifications or bind an existing view of it. The plain
 * inflate and bind overloads fill in DataBindingUtil.getDefaultComponent(). They delegate to the
 * deprecated overloads that take the component as Object, which call
 * ViewDataBinding.inflateInternal or the inherited bind with this layout id. A concrete subclass
 * supplies all twenty views through the protected constructor.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public abstract class ActivitySettingsNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final TextView bReminderTime;

  /**
   * The ivToggle fields pair an App icon and an Email icon per topic. MissYou has only an Email
   * icon, and Reports has a single icon.
   */
  @NonNull
  public final ImageView ivToggleBudgetsApp;

  @NonNull
  public final ImageView ivToggleBudgetsEmail;

  @NonNull
  public final ImageView ivToggleDueApp;

  @NonNull
  public final ImageView ivToggleDueEmail;

  @NonNull
  public final ImageView ivToggleHintsApp;

  @NonNull
  public final ImageView ivToggleHintsEmail;

  @NonNull
  public final ImageView ivToggleMissYouEmail;

  @NonNull
  public final ImageView ivToggleNewsApp;

  @NonNull
  public final ImageView ivToggleNewsEmail;

  @NonNull
  public final ImageView ivToggleReports;

  @NonNull
  public final LinearLayout lOptionsBudgets;

  @NonNull
  public final LinearLayout lOptionsDue;

  @NonNull
  public final LinearLayout lOptionsHints;

  @NonNull
  public final LinearLayout lOptionsMissYou;

  @NonNull
  public final LinearLayout lOptionsNews;

  @NonNull
  public final LinearLayout lOptionsReports;

  @NonNull
  public final LinearLayout lReminder;

  @NonNull
  public final SwitchCompat swSettingsReminder;

  @NonNull
  public final TextView textView2;

  /**
   * Arguments are stored in declaration order, and a subclass must pass them in exactly this
   * order. Many share a type, so a swapped pair would still compile.
   */
  protected ActivitySettingsNotificationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bReminderTime, ImageView ivToggleBudgetsApp,
      ImageView ivToggleBudgetsEmail, ImageView ivToggleDueApp, ImageView ivToggleDueEmail,
      ImageView ivToggleHintsApp, ImageView ivToggleHintsEmail, ImageView ivToggleMissYouEmail,
      ImageView ivToggleNewsApp, ImageView ivToggleNewsEmail, ImageView ivToggleReports,
      LinearLayout lOptionsBudgets, LinearLayout lOptionsDue, LinearLayout lOptionsHints,
      LinearLayout lOptionsMissYou, LinearLayout lOptionsNews, LinearLayout lOptionsReports,
      LinearLayout lReminder, SwitchCompat swSettingsReminder, TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bReminderTime = bReminderTime;
    this.ivToggleBudgetsApp = ivToggleBudgetsApp;
    this.ivToggleBudgetsEmail = ivToggleBudgetsEmail;
    this.ivToggleDueApp = ivToggleDueApp;
    this.ivToggleDueEmail = ivToggleDueEmail;
    this.ivToggleHintsApp = ivToggleHintsApp;
    this.ivToggleHintsEmail = ivToggleHintsEmail;
    this.ivToggleMissYouEmail = ivToggleMissYouEmail;
    this.ivToggleNewsApp = ivToggleNewsApp;
    this.ivToggleNewsEmail = ivToggleNewsEmail;
    this.ivToggleReports = ivToggleReports;
    this.lOptionsBudgets = lOptionsBudgets;
    this.lOptionsDue = lOptionsDue;
    this.lOptionsHints = lOptionsHints;
    this.lOptionsMissYou = lOptionsMissYou;
    this.lOptionsNews = lOptionsNews;
    this.lOptionsReports = lOptionsReports;
    this.lReminder = lReminder;
    this.swSettingsReminder = swSettingsReminder;
    this.textView2 = textView2;
  }

  @NonNull
  public static ActivitySettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters. With true, the inflated view
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingsNotificationsBinding>inflateInternal(inflater, R.layout.activity_settings_notifications, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the default component registered with DataBindingUtil and forwards to the overload
    // that inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false.
    return ViewDataBinding.<ActivitySettingsNotificationsBinding>inflateInternal(inflater, R.layout.activity_settings_notifications, null, false, component);
  }

  public static ActivitySettingsNotificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivitySettingsNotificationsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of activity_settings_notifications, since the layout id decides
    // which binding class is created.
    return (ActivitySettingsNotificationsBinding)bind(component, view, R.layout.activity_settings_notifications);
  }
}
