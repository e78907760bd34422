/*
 * Pairs an integer type code with an optional application context and offers two helpers for the
 * review screen. getFingerprintManager chooses the system fingerprint service by API level and
 * hardware feature. bindReview fills one review row in steps. It finds the review's index in the
 * list adapter, then reuses or creates the split editor cached at that index in the adapter
 * config's items list. It sets the labels, colours and two choice buttons and shows a progress
 * bar. If the review carries match ids, it batches one sync fetch per id through SyncScheduler
 * with appContext and lets ReviewMatchLoadTask finish; otherwise it binds at once through
 * ServiceFactory.
 */
package app.playservices;



import adapter.delegates.DelegateAdapter;
import app.listeners2.ReviewAdapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.sync.batch.SyncScheduler;

import app.databinding.FormBaseBinding;

import app.click.ActionClickListener;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.sync.action.Action;
import com.garlalio.android.expensoor.sync.resource.EntriesResource;
import com.telbelia.api.rest.model.Review;
import com.telbelia.api.rest.model.ReviewType;

import app.core.MultiActionHandler;

import util.CurrencyTextUtils;


import app.dispatch.StringUtils;

import app.entries.ReviewEntriesFragment;

import entry.EntrySplitManager;

import app.pdf.DateFormats;
import app.pdf.MoneyFormatter;
import app.pdf.TimeCache;
import app.pdf.ViewUtils;

import app.items.ItemBase;

import app.sync.action.SyncOperation;


import app.listeners2.AddEntryClickListener;
import app.listeners2.ReviewItemView;
import app.listeners2.ReviewMatchLoadTask;
import app.listeners2.ReviewViewHolder;

import app.review.ServiceFactory;

import ui.Amount;
import ui.EntryRecord;
import ui.RecordType;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The type code picks the role. Only the Context constructors set appContext. The library roles
 * nothing here constructs stand in AppComponentInternals.java.
 */
public final class AppComponent {
    /**
     * Fixed at construction and never reassigned.
     */
    public final int type;
    public Context appContext;

    public AppComponent(int type) {
        this.type = type;
    }

    /**
     * Stores the given context exactly as passed, whereas the two-argument constructor keeps only
     * its application context.
     */
    public AppComponent(Context appContext, int type, boolean unused) {
        this.type = type;
        this.appContext = appContext;
    }

    /**
     * Every type code stores the application context, so this object does not hold on to an
     * Activity.
     */
    public AppComponent(Context context, int type) {
        this.type = type;
        switch (type) {
            case 7:
                this.appContext = context.getApplicationContext();
                return;
            default:
                this.appContext = context.getApplicationContext();
                return;
        }
    }

    /**
     * Returns null below API 23. On API 23 the service is requested without a feature check. From
     * API 24 on it also requires the fingerprint hardware feature: SDK 28 on a device without the
     * feature gives null.
     */
    public static FingerprintManager getFingerprintManager(Context context) {
        FingerprintManager fingerprintManager = null;
        if (Build.VERSION.SDK_INT == 23) {
            fingerprintManager = (FingerprintManager) context.getSystemService(FingerprintManager.class);
        } else if (Build.VERSION.SDK_INT > 23 && context.getPackageManager().hasSystemFeature("android.hardware.fingerprint")) {
            fingerprintManager = (FingerprintManager) context.getSystemService(FingerprintManager.class);
        }
        return fingerprintManager;
    }

    /**
     * Preconditions: holder must be a ReviewViewHolder, and review.getTypes() must hold at least
     * two entries, because both buttons read indexes 0 and 1.
     */
    public void bindReview(EntryRecord entryRecord, Review review, ReviewItemView holder) {
        ReviewViewHolder viewHolder = (ReviewViewHolder) holder;
        ReviewAdapter config = viewHolder.adapter;
        MoneyFormatter formatter = config.formatter;
        RecordType accountType = viewHolder.accountType = entryRecord.objectType;
        FormBaseBinding binding = viewHolder.binding;
        ImageView iconLeft = binding.iconLeft;
        TextView textCategory = binding.textCategory;
        View textAccount = binding.textAccount;
        View spacer = binding.spacer;
        TextView textTotal = binding.textTotal;
        TextView textTag = binding.textTag;
        Context context = viewHolder.context;
        // The icon is green only for INCOME; expense and any other type get red.
        iconLeft.setColorFilter(context.getColor(accountType == RecordType.INCOME ? R.color.telbelia_green : R.color.telbelia_red));
        View root = binding.rootView;
        LinearLayout lEntries = (LinearLayout) root.findViewById(R.id.lEntries);
        final ImageView ivAddEntry = (ImageView) root.findViewById(R.id.ivAddEntry);
        if (entryRecord.objectType == RecordType.INCOME) {
            ivAddEntry.setImageResource(R.drawable.ic_add_circle_green);
        }
        viewHolder.titleView = (TextView) root.findViewById(R.id.tvRemaining);
        // A new handler is made on every bind and is given to the split manager below, whether
        // that manager is new or reused.
        MultiActionHandler multiActionHandler = new MultiActionHandler(4, viewHolder, entryRecord, false);
        RecyclerView reviewList = config.recyclerView;
        FragmentActivity activity = config.fragmentManager;
        ArrayList initialEntries = config.items;
        DelegateAdapter recyclerViewAdapter = (DelegateAdapter) reviewList.getAdapter();
        // Position of this review in the adapter, or 0 when it is not listed
        int position;
        // The labelled block keeps the loop index when the ids match. If the adapter or its list
        // is null, or nothing matches, it falls through to 0. For items [A, review X, B] with X
        // matching, position ends at 1.
        search:
        {
            if (recyclerViewAdapter != null) {
                List items = recyclerViewAdapter.items;
                if (items != null) {
                    for (position = 0; position < items.size(); position++) {
                        Object item = items.get(position);
                        if ((item instanceof Review) && entryRecord.entityId.equals(((Review) item).getId())) {
                            break search;
                        }
                    }
                }
            }
            position = 0;
        }
        EntrySplitManager install;
        // config.items caches one split manager per adapter position, so rebinding a row keeps the
        // splits already entered.
        if (position < initialEntries.size() && initialEntries.get(position) != null) {
            install = (EntrySplitManager) initialEntries.get(position);
            for (ItemBase itemBase : (List<ItemBase>) install.getSplitAmounts()) {
                // A zero split shows the placeholder prompt instead of a formatted amount.
                if (itemBase.amount.compareTo(BigDecimal.ZERO) == 0) {
                    install.addSplitItem(lEntries, viewHolder.accountType, ivAddEntry, 4321, context.getString(R.string.entry_split_set_amount));
                } else {
                    BigDecimal value = itemBase.amount;
                    Amount amount = itemBase.currency;
                    // The normalized value only chooses the last argument: 12.00 strips to 12 with
                    // scale 0 and passes 0, while 12.50 strips to 12.5 with scale 1 and passes -1.
                    // Zero is mapped straight to scale 0.
                    BigDecimal normalized = value.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : value.stripTrailingZeros();
                    install.addSplitItem(lEntries, viewHolder.accountType, ivAddEntry, 4321, formatter.formatCurrency(value, amount.name, normalized.scale() <= 0 ? 0 : -1));
                }
            }
            // The reused manager is pointed at this bind's new handler.
            install.setListener(multiActionHandler);
        } else {
            // A fresh manager starts with two empty split rows.
            install = new EntrySplitManager(entryRecord, activity, multiActionHandler);
            install.addSplitItem(lEntries, viewHolder.accountType, ivAddEntry, 4321, context.getString(R.string.entry_split_set_amount));
            install.addSplitItem(lEntries, viewHolder.accountType, ivAddEntry, 4321, context.getString(R.string.entry_split_set_amount));
        }
        // Runs after every row has been added, so the remove buttons reflect the final row count.
        EntrySplitManager.updateRemoveButtons(lEntries);
        // Writes the manager back at its position. A shorter list is padded with nulls first: with
        // size 1 and position 3, nulls fill indexes 1 and 2 and the manager lands at 3.
        if (position < initialEntries.size()) {
            initialEntries.set(position, install);
        } else {
            while (initialEntries.size() < position) {
                initialEntries.add(null);
            }
            initialEntries.add(install);
        }
        // Shows how much of the manager's total amount is still left to split.
        CurrencyTextUtils.showRemaining(viewHolder.titleView, formatter, install.computeRemaining(install.getTotalAmount()), entryRecord.getRateInfo(), context);
        ivAddEntry.setOnClickListener(new AddEntryClickListener(viewHolder, install, entryRecord, lEntries, ivAddEntry));
        // The fragment is looked up by tag on each bind and passed to the icon's click listener.
        ReviewEntriesFragment reviewEntriesFragment = (ReviewEntriesFragment) activity.getSupportFragmentManager().findFragmentByTag("reviews_fragment_tag");
        binding.iconLeft.setOnClickListener(new ActionClickListener(5, viewHolder, reviewEntriesFragment));
        ((LinearLayout) root).setLayoutTransition(ViewUtils.createLayoutTransition());
        ((LinearLayout) root.findViewById(R.id.lEntries)).setLayoutTransition(ViewUtils.createLayoutTransition());
        ((LinearLayout) root.findViewById(R.id.llAddEntry)).setLayoutTransition(ViewUtils.createLayoutTransition());
        ((LinearLayout) root.findViewById(R.id.viOther)).setLayoutTransition(ViewUtils.createLayoutTransition());
        ((LinearLayout) root.findViewById(R.id.gvOther)).setLayoutTransition(ViewUtils.createLayoutTransition());
        // textDescription receives the unsigned entry amount, and textAmount below receives the
        // formatted date.
        binding.textDescription.setText(formatter.formatCurrency(entryRecord.amount.abs(), entryRecord.currencyId, -1));
        binding.textTitle.setText(entryRecord.getCategory() != null ? entryRecord.getCategory().name : "");
        binding.textNote.setText(entryRecord.description);
        binding.textDate.setText(String.valueOf(TimeCache.getCached(entryRecord.date).i()));
        TextView textAmount = binding.textAmount;
        DateFormats amountFormatter = config.amountFormatter;
        app.time.DateTimeValue date = TimeCache.getCached(entryRecord.date);
        DateFormat longDate = DateFormats.longDate;
        textAmount.setText(DateFormats.formatDateOrRelative(context, (app.time.DateValue) date, longDate));
        // A missing review type counts as a transfer.
        boolean isTransfer = review.getType() == null || review.getType() == ReviewType.TRANSFER;
        // selectEntryLabel names the entry's own kind, and incomeLabel always names the opposite
        // kind. expenseLabel takes the opposite kind for transfers and the own kind otherwise. For
        // an expense under a transfer, both incomeLabel and expenseLabel read as income.
        viewHolder.selectEntryLabel = context.getString(entryRecord.objectType == RecordType.EXPENSE ? R.string.entries_review_expense : R.string.entries_review_income);
        String incomeLabel = context.getString(entryRecord.objectType == RecordType.EXPENSE ? R.string.entries_review_income : R.string.entries_review_expense);
        viewHolder.incomeLabel = incomeLabel;
        viewHolder.expenseLabel = isTransfer ? incomeLabel : viewHolder.selectEntryLabel;
        context.getString(entryRecord.objectType == RecordType.EXPENSE ? R.string.entries_review_outgoing : R.string.entries_review_incoming);
        // The opposite direction's word, used in the category text when matches exist.
        String string = context.getString(entryRecord.objectType == RecordType.EXPENSE ? R.string.entries_review_incoming : R.string.entries_review_outgoing);
        textTag.setText(context.getString(R.string.entries_review_select_entry, viewHolder.selectEntryLabel));
        // Without a single match the tag gets an 8 dp bottom margin and the spacer is shown. The
        // empty-matches branch that follows can hide the spacer again, so the order of these
        // blocks matters.
        if (review.getMatch() == null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textTag.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, (int) ViewUtils.dpToPx(context, 8.0f));
            textTag.setLayoutParams(layoutParams);
            spacer.setVisibility(0);
        }
        // A null or empty match list hides category and account and shows the transfer explanation
        // in textTotal, its wording depending on the entry's kind.
        if (review.getMatches() == null || review.getMatches().isEmpty()) {
            textCategory.setVisibility(8);
            textAccount.setVisibility(8);
            textTotal.setVisibility(0);
            spacer.setVisibility(8);
            if (viewHolder.accountType == RecordType.EXPENSE) {
                textTotal.setText(context.getString(R.string.transfer_from_details_destination_text, context.getString(R.string.make_transfer_destination_account), context.getString(R.string.entry_details_income), context.getString(R.string.entries_review_expense)));
            } else {
                textTotal.setText(context.getString(R.string.transfer_from_details_destination_text, context.getString(R.string.make_transfer_source_account), context.getString(R.string.entry_details_expense), context.getString(R.string.entry_details_income)));
            }
        } else {
            textAccount.setVisibility(0);
            textCategory.setText(context.getString(R.string.review_match_expense_description_text, viewHolder.selectEntryLabel, string));
        }
        // Types other than expense and income fall back to the expense style.
        binding.secondaryButton.setBackgroundResource(entryRecord.objectType == RecordType.EXPENSE ? R.drawable.selector_button_tab_review_expense : entryRecord.objectType == RecordType.INCOME ? R.drawable.selector_button_tab_review_income : R.drawable.selector_button_tab_review_expense);
        final View view = binding.primaryButton;
        final Button button = binding.secondaryButton;
        // Each button's tag carries its ReviewType for use by the click handling.
        view.setTag(review.getTypes().get(0));
        button.setTag(review.getTypes().get(1));
        binding.primaryButton.setText(ReviewViewHolder.reviewTypeLabel(viewHolder.context, (ReviewType) review.getTypes().get(0)));
        button.setText(ReviewViewHolder.reviewTypeLabel(viewHolder.context, (ReviewType) review.getTypes().get(1)));
        // Only a null match list opens the split editor and hides the list; an empty but non-null
        // list keeps the split area hidden.
        if (review.getMatches() == null) {
            viewHolder.setSplitVisible(true);
            binding.recyclerView.setVisibility(8);
        } else {
            viewHolder.setSplitVisible(false);
        }
        // The content stays hidden behind the progress bar until a binding path fills it in.
        binding.topLayout.setVisibility(8);
        binding.progressBar.setVisibility(0);
        // Every match id becomes one GET_LIST_ITEM action for EntriesResource, and they are
        // scheduled as a single batch. The return skips the direct bind below.
        if (review.getMatches() != null) {
            ArrayList arrayList = new ArrayList<>();
            for (String matchId : review.getMatches()) {
                Action.SyncParams params = new Action.SyncParams();
                params.setId(matchId);
                StringUtils.addAction(EntriesResource.class, SyncOperation.GET_LIST_ITEM, params, arrayList);
            }
            SyncScheduler.schedule(this.appContext, arrayList, new ReviewMatchLoadTask(this, review, holder, entryRecord));
            return;
        }
        // With no match ids, the row is bound at once with an empty result list.
        new ServiceFactory(this, holder).bindReviewItem(new ArrayList<>(), review, entryRecord, holder);
    }

}
