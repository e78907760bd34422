/*
 * Exposes the identified views of the adapter_item_review_match_entry layout: a row container, a
 * radio button, amount and description text, and a view named vSplitShadow. All of them are final
 * and set once in the constructor. Instances come from the inflate overloads, or from bind on a
 * view already inflated from this layout, with the default binding component filled in when none
 * is passed.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

public abstract class AdapterItemReviewMatchEntryBinding extends ViewDataBinding {

    /**
     * The row container, kept apart from the radio button inside it, so taps on either can be
     * handled separately.
     */
    @NonNull
    public final LinearLayout llEntrySelect;

    /**
     * AppCompatRadioButton comes from AppCompat and applies theme tinting to the button.
     */
    @NonNull
    public final AppCompatRadioButton rbEntrySelect;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvDesc;

    /**
     * Typed only as View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View vSplitShadow;

    /**
     * tvAmount and tvDesc share a type, so a swapped argument here would compile but bind amount
     * text to the description field.
     */
    protected AdapterItemReviewMatchEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llEntrySelect, AppCompatRadioButton rbEntrySelect, TextView tvAmount, TextView tvDesc,
            View vSplitShadow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llEntrySelect = llEntrySelect;
        this.rbEntrySelect = rbEntrySelect;
        this.tvAmount = tvAmount;
        this.tvDesc = tvDesc;
        this.vSplitShadow = vSplitShadow;
    }

    /**
     * Passing false for attachToRoot lets a parent supply layout parameters without adding the row
     * to it.
     */
    @NonNull
    public static AdapterItemReviewMatchEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterItemReviewMatchEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AdapterItemReviewMatchEntryBinding>inflateInternal(inflater, R.layout.adapter_item_review_match_entry, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterItemReviewMatchEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterItemReviewMatchEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<AdapterItemReviewMatchEntryBinding>inflateInternal(inflater, R.layout.adapter_item_review_match_entry, null, false, component);
    }

    /**
     * The view must come from adapter_item_review_match_entry, because the two-argument bind casts
     * the result.
     */
    public static AdapterItemReviewMatchEntryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterItemReviewMatchEntryBinding bind(@NonNull View view, @Nullable Object component) {
        return (AdapterItemReviewMatchEntryBinding)bind(component, view, R.layout.adapter_item_review_match_entry);
    }
}
