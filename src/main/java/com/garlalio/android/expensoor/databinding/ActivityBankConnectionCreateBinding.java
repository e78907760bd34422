/*
 * Binds R.layout.activity_bank_connection_create, whose loading part comes from an included
 * layout. That part is held as a nested LayoutBankCreateLoadingBinding rather than as a plain
 * view, next to a FrameLayout for the login area. The static inflate and bind overloads pass this
 * layout id to ViewDataBinding and cast the result to this type.
 * ActivityBankConnectionCreateBindingImpl supplies both references through the protected
 * constructor.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

@SuppressWarnings("unused")
public abstract class ActivityBankConnectionCreateBinding extends ViewDataBinding {
  /**
   * A binding of its own rather than a view, so the views inside the included layout are reached
   * through this object. The implementation registers it as a contained binding, so that its
   * pending changes are run together with this one's.
   */
  @NonNull
  public final LayoutBankCreateLoadingBinding lLoadingScreen;

  @NonNull
  public final FrameLayout lLoginView;

  /**
   * The nested binding and the login container are passed in already resolved, and they are stored
   * only after ViewDataBinding has been initialised.
   */
  protected ActivityBankConnectionCreateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutBankCreateLoadingBinding lLoadingScreen,
      FrameLayout lLoginView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lLoadingScreen = lLoadingScreen;
    this.lLoginView = lLoginView;
  }

  @NonNull
  public static ActivityBankConnectionCreateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBankConnectionCreateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates the whole layout, including the included loading layout, in one call; the cast
    // assumes the mapping for this layout id yields this type.
    return (ActivityBankConnectionCreateBinding)inflateInternal(inflater, R.layout.activity_bank_connection_create, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityBankConnectionCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBankConnectionCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityBankConnectionCreateBinding)inflateInternal(inflater, R.layout.activity_bank_connection_create, null, false, component);
  }

  public static ActivityBankConnectionCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBankConnectionCreateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an activity_bank_connection_create hierarchy, or the binding
    // returned for the layout id will not match this cast.
    return (ActivityBankConnectionCreateBinding)bind(component, view, R.layout.activity_bank_connection_create);
  }
}
