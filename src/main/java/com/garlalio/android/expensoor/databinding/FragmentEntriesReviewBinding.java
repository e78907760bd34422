/*
 * Gives typed access to three views of the fragment_entries_review layout and carries no bindable
 * value. The static inflate and bind methods either create the view tree or wrap an existing one.
 * The overloads without a component fill in DataBindingUtil.getDefaultComponent() and delegate to
 * deprecated variants that pass the layout id to ViewDataBinding.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.R;

public abstract class FragmentEntriesReviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout lContent;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final RecyclerView rvReviewEntries;

  /**
   * Hands the component, root and _localFieldCount to the base class, then stores the three views,
   * each exactly once.
   */
  protected FragmentEntriesReviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout lContent, ProgressBar pbLoader,
      RecyclerView rvReviewEntries) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lContent = lContent;
    this.pbLoader = pbLoader;
    this.rvReviewEntries = rvReviewEntries;
  }

  /**
   * attachToRoot true adds the new tree to root; false lets root only shape layout parameters.
   */
  @NonNull
  public static FragmentEntriesReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEntriesReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEntriesReviewBinding>inflateInternal(inflater, R.layout.fragment_entries_review, root, attachToRoot, component);
  }

  /**
   * Produces a tree with no parent, because the overload below passes a null root and attachToRoot
   * false.
   */
  @NonNull
  public static FragmentEntriesReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEntriesReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEntriesReviewBinding>inflateInternal(inflater, R.layout.fragment_entries_review, null, false, component);
  }

  @NonNull
  public static FragmentEntriesReviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view against the fragment_entries_review layout id and casts the general
   * result to this type.
   */
  @NonNull
  @Deprecated
  public static FragmentEntriesReviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEntriesReviewBinding)bind(component, view, R.layout.fragment_entries_review);
  }
}
