/*
 * Holds typed references to every identified view in the adapter_item_entry_review layout, set
 * once in the protected constructor. These include toggle buttons, an account picker built from
 * app widget types, the entry list, the split-prompt switch, a loader, and text views for amount,
 * date, description and match details. The static factories either inflate that layout or attach
 * to an existing view of it, and use DataBindingUtil's default component when none is given. The
 * binding only exposes views; filling them is left to the caller.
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
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

public abstract class AdapterItemEntryReviewBinding extends ViewDataBinding {

    /**
     * This field is typed only as View, as are llSplitPart, rvBottomShadow and vCenterGuide, so
     * only View methods are available on them without a cast.
     */
    @NonNull
    public final View accounPickerBottomShadow;

    @NonNull
    public final Button bToggleFirst;

    @NonNull
    public final Button bToggleSecond;

    /**
     * gvAccounts, hlAccounts and viAccounts use the app's own widget classes, so their behaviour
     * is defined there rather than by the platform.
     */
    @NonNull
    public final HarmonicaHorizontalListGroupView gvAccounts;

    @NonNull
    public final HorizontalListView hlAccounts;

    @NonNull
    public final ImageView ivConfirm;

    @NonNull
    public final ImageView ivSplitIcon;

    @NonNull
    public final LinearLayout lContent;

    @NonNull
    public final LinearLayout lDetails;

    /**
     * A ScrollView hosts a single direct child, so any content added to it must go inside that
     * child.
     */
    @NonNull
    public final ScrollView lScrollView;

    @NonNull
    public final LinearLayout lTransferDetails;

    @NonNull
    public final View llSplitPart;

    @NonNull
    public final RelativeLayout llSplitPrompt;

    /**
     * The loader is a plain ProgressBar; showing or hiding it, for example through its visibility,
     * is left to the caller.
     */
    @NonNull
    public final ProgressBar pbLoader;

    @NonNull
    public final View rvBottomShadow;

    /**
     * A RecyclerView shows nothing until the caller sets an adapter and a layout manager on it.
     */
    @NonNull
    public final RecyclerView rvEntries;

    /**
     * An empty Space view, which occupies layout room without drawing anything.
     */
    @NonNull
    public final Space sEmptySpaceAboveConfirmButton;

    @NonNull
    public final TextView splitPromptText;

    /**
     * SwitchCompat comes from AppCompat, so its look depends on an AppCompat theme being in
     * effect.
     */
    @NonNull
    public final SwitchCompat swEnableSplit;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDayNumber;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvDetailsGeneral;

    @NonNull
    public final TextView tvEntrySelect;

    @NonNull
    public final TextView tvMatchesFound;

    @NonNull
    public final TextView tvNoMatchDetails;

    @NonNull
    public final View vCenterGuide;

    @NonNull
    public final HarmonicaViewItem viAccounts;

    /**
     * Views must be passed in exactly this parameter order; many parameters share a type (eleven
     * TextViews, four Views, three LinearLayouts), so a swap would still compile but wire the
     * wrong view to a field.
     */
    protected AdapterItemEntryReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View accounPickerBottomShadow, Button bToggleFirst, Button bToggleSecond,
            HarmonicaHorizontalListGroupView gvAccounts, HorizontalListView hlAccounts, ImageView ivConfirm,
            ImageView ivSplitIcon, LinearLayout lContent, LinearLayout lDetails, ScrollView lScrollView,
            LinearLayout lTransferDetails, View llSplitPart, RelativeLayout llSplitPrompt, ProgressBar pbLoader,
            View rvBottomShadow, RecyclerView rvEntries, Space sEmptySpaceAboveConfirmButton,
            TextView splitPromptText, SwitchCompat swEnableSplit, TextView tvAccount, TextView tvAmount,
            TextView tvDate, TextView tvDayNumber, TextView tvDescription, TextView tvDetailsGeneral,
            TextView tvEntrySelect, TextView tvMatchesFound, TextView tvNoMatchDetails, View vCenterGuide,
            HarmonicaViewItem viAccounts) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accounPickerBottomShadow = accounPickerBottomShadow;
        this.bToggleFirst = bToggleFirst;
        this.bToggleSecond = bToggleSecond;
        this.gvAccounts = gvAccounts;
        this.hlAccounts = hlAccounts;
        this.ivConfirm = ivConfirm;
        this.ivSplitIcon = ivSplitIcon;
        this.lContent = lContent;
        this.lDetails = lDetails;
        this.lScrollView = lScrollView;
        this.lTransferDetails = lTransferDetails;
        this.llSplitPart = llSplitPart;
        this.llSplitPrompt = llSplitPrompt;
        this.pbLoader = pbLoader;
        this.rvBottomShadow = rvBottomShadow;
        this.rvEntries = rvEntries;
        this.sEmptySpaceAboveConfirmButton = sEmptySpaceAboveConfirmButton;
        this.splitPromptText = splitPromptText;
        this.swEnableSplit = swEnableSplit;
        this.tvAccount = tvAccount;
        this.tvAmount = tvAmount;
        this.tvDate = tvDate;
        this.tvDayNumber = tvDayNumber;
        this.tvDescription = tvDescription;
        this.tvDetailsGeneral = tvDetailsGeneral;
        this.tvEntrySelect = tvEntrySelect;
        this.tvMatchesFound = tvMatchesFound;
        this.tvNoMatchDetails = tvNoMatchDetails;
        this.vCenterGuide = vCenterGuide;
        this.viAccounts = viAccounts;
    }

    /**
     * Inflates adapter_item_entry_review, typically as a list item: with attachToRoot false, the
     * parent only provides layout parameters.
     */
    @NonNull
    public static AdapterItemEntryReviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterItemEntryReviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AdapterItemEntryReviewBinding>inflateInternal(inflater, R.layout.adapter_item_entry_review, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root has no parent layout parameters until it is added to a
     * container.
     */
    @NonNull
    public static AdapterItemEntryReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterItemEntryReviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<AdapterItemEntryReviewBinding>inflateInternal(inflater, R.layout.adapter_item_entry_review, null, false, component);
    }

    /**
     * The view must be inflated from adapter_item_entry_review for the cast in the two-argument
     * bind to succeed.
     */
    public static AdapterItemEntryReviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterItemEntryReviewBinding bind(@NonNull View view, @Nullable Object component) {
        return (AdapterItemEntryReviewBinding)bind(component, view, R.layout.adapter_item_entry_review);
    }
}
