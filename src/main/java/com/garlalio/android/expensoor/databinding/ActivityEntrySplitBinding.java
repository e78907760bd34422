/*
 * Binding for the entry split layout, exposing only its ScrollView lContent. The inflate and bind
 * overloads without a component forward DataBindingUtil.getDefaultComponent() to their deprecated
 * variants, which call ViewDataBinding with R.layout.activity_entry_split.
 * ActivityEntrySplitBindingImpl in this package extends this class to supply the view.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public abstract class ActivityEntrySplitBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView lContent;

  /**
   * Protected, so an instance exists only through a subclass that passes in the ScrollView it
   * found.
   */
  protected ActivityEntrySplitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView lContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lContent = lContent;
  }

  @NonNull
  public static ActivityEntrySplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the given root and attach flag and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEntrySplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEntrySplitBinding>inflateInternal(inflater, R.layout.activity_entry_split, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEntrySplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEntrySplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root is detached.
    return ViewDataBinding.<ActivityEntrySplitBinding>inflateInternal(inflater, R.layout.activity_entry_split, null, false, component);
  }

  @NonNull
  public static ActivityEntrySplitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEntrySplitBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general binding found for this view and layout id to this type.
    return (ActivityEntrySplitBinding)bind(component, view, R.layout.activity_entry_split);
  }
}
