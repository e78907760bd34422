/*
 * Exposes the views of R.layout.activity_appearance as final fields, including a ConstraintLayout
 * container and several text views whose names are kept exactly as their ids in the layout.
 * Callers obtain an instance through the static inflate overloads for a new hierarchy, or through
 * bind for an existing one. Both routes pass the layout id to ViewDataBinding and cast the result.
 * The component-less overloads supply DataBindingUtil.getDefaultComponent().
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

/**
 * Only the field set and the factories are fixed here; the concrete subclass behind each returned
 * instance supplies the views.
 */
@SuppressWarnings("unused")
public abstract class ActivityAppearanceBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAuto;

  @NonNull
  public final Button btnDark;

  @NonNull
  public final Button btnLight;

  @NonNull
  public final ConstraintLayout lContent;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  /**
   * Parameters follow the field order, beginning with the buttons and ending with the text views.
   * ViewDataBinding receives the component, the root and the observed-field count first.
   */
  protected ActivityAppearanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAuto, Button btnDark, Button btnLight, ConstraintLayout lContent,
      TextView textView4, TextView textView5, TextView textView6, TextView textView7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAuto = btnAuto;
    this.btnDark = btnDark;
    this.btnLight = btnLight;
    this.lContent = lContent;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  @NonNull
  public static ActivityAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The inflated hierarchy is always R.layout.activity_appearance. parent supplies layout
    // parameters, and attachToParent decides whether the root is also added to parent.
    return (ActivityAppearanceBinding)inflateInternal(inflater, R.layout.activity_appearance, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is not attached to anything. The caller places getRoot() in the hierarchy, for
    // example as an activity's content view.
    return (ActivityAppearanceBinding)inflateInternal(inflater, R.layout.activity_appearance, null, false, component);
  }

  public static ActivityAppearanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppearanceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout's hierarchy, because the binding found for
    // R.layout.activity_appearance is cast to this type.
    return (ActivityAppearanceBinding)bind(component, view, R.layout.activity_appearance);
  }
}
