/*
 * Holds typed references to the views of the forced account deletion layout: a force delete
 * button, three login buttons with matching FrameLayout containers, a password EditText, two
 * warning texts, an action row and a loader. Construction only stores the fourteen views, and
 * instances come from the static inflate and bind overloads. Those without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated twins, which call ViewDataBinding with
 * R.layout.activity_delete_account_force.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public abstract class ActivityDeleteAccountForceBinding extends ViewDataBinding {
  @NonNull
  public final Button bForceDelete;

  @NonNull
  public final Button bLoginApple;

  @NonNull
  public final Button bLoginFacebook;

  @NonNull
  public final Button bLoginGoogle;

  /**
   * Callers read the entered text directly through this reference; the binding itself reads
   * nothing from it.
   */
  @NonNull
  public final EditText etPassword;

  @NonNull
  public final LinearLayout lAction;

  @NonNull
  public final RelativeLayout lContent;

  @NonNull
  public final FrameLayout lPasswordApple;

  @NonNull
  public final FrameLayout lPasswordFacebook;

  @NonNull
  public final FrameLayout lPasswordGoogle;

  @NonNull
  public final LinearLayout lPasswordTelbelia;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final TextView tvWarning;

  @NonNull
  public final TextView tvWarningAction;

  protected ActivityDeleteAccountForceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bForceDelete, Button bLoginApple, Button bLoginFacebook,
      Button bLoginGoogle, EditText etPassword, LinearLayout lAction, RelativeLayout lContent,
      FrameLayout lPasswordApple, FrameLayout lPasswordFacebook, FrameLayout lPasswordGoogle,
      LinearLayout lPasswordTelbelia, ProgressBar pbLoader, TextView tvWarning,
      TextView tvWarningAction) {
    // The base constructor runs before any view field is assigned; each field is final and is set
    // exactly once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.bForceDelete = bForceDelete;
    this.bLoginApple = bLoginApple;
    this.bLoginFacebook = bLoginFacebook;
    this.bLoginGoogle = bLoginGoogle;
    this.etPassword = etPassword;
    this.lAction = lAction;
    this.lContent = lContent;
    this.lPasswordApple = lPasswordApple;
    this.lPasswordFacebook = lPasswordFacebook;
    this.lPasswordGoogle = lPasswordGoogle;
    this.lPasswordTelbelia = lPasswordTelbelia;
    this.pbLoader = pbLoader;
    this.tvWarning = tvWarning;
    this.tvWarningAction = tvWarningAction;
  }

  @NonNull
  public static ActivityDeleteAccountForceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The caller keeps control of the parent and the attach flag; only the default component is
    // added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeleteAccountForceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_delete_account_force and returns the binding for
    // its root view, typed by the explicit generic argument.
    return ViewDataBinding.<ActivityDeleteAccountForceBinding>inflateInternal(inflater, R.layout.activity_delete_account_force, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeleteAccountForceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeleteAccountForceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach set to false yields a detached tree that the caller must place in a
    // hierarchy.
    return ViewDataBinding.<ActivityDeleteAccountForceBinding>inflateInternal(inflater, R.layout.activity_delete_account_force, null, false, component);
  }

  @NonNull
  public static ActivityDeleteAccountForceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeleteAccountForceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view tree having been inflated from this layout.
    return (ActivityDeleteAccountForceBinding)bind(component, view, R.layout.activity_delete_account_force);
  }
}
