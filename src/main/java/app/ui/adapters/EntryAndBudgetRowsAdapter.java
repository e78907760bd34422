/*
 * Serves three row kinds from one class, chosen by the viewType fixed at construction: 0 for
 * EntryRecord rows with a radio button, 1 for BudgetChild rows, and any other value for
 * BudgetOther rows. createViewHolder, isForViewType and both bind entry points switch on the same
 * value, and bindRow does all the binding. The untyped fields callback and selectionState must
 * hold the type each kind casts to. Entry rows need a RadioSelectListener and an Integer, while
 * budget rows need a Callback or a DelegatingCallback together with a TimespanModel.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;

import budget.BudgetChild;
import budget.BudgetOther;

import app.budget.adapter.BudgetHolder;
import app.budget.adapter.BudgetItemHolder;

import budget.types.ItemStatus;

import app.callback.Callback;

import app.click.ActionClickListener;
import app.click.DrawerClickHandler;

import com.google.android.gms.internal.play_billing.r1_2;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.BudgetProgressBar;

import app.databinding.BudgetCategoryChildBinding;
import app.databinding.EntrySelectBindingBase;

import adapter.delegates.AdapterDelegate;

import app.callback2.DelegatingCallback;

import adapter.holders.BaseViewHolder;

import ipc.CharUtils;

import java.math.BigDecimal;
import java.util.List;

import app.listeners2.RadioSelectListener;

import app.sort.SortFlags;

import text.TextUtils2;

import app.time.DateValue;

import ui.BudgetRecord;
import ui.EntryRecord;
import ui.RecordType;
import ui.TimespanModel;

import app.pdf.DateFormats;
import app.pdf.MoneyFormatter;
import app.pdf.TimeCache;
import app.pdf.ViewUtils;

import views.Inflater;

/**
 * Adapter delegate for review match entry rows (view type 0), budget child rows (view type 1)
 * and budget rows outside of categories (any other view type).
 */
public final class EntryAndBudgetRowsAdapter implements AdapterDelegate {

    public DateFormats dateFormatter;
    public MoneyFormatter amountFormatter;
    /**
     * Cast on every bind: to RadioSelectListener for type 0, to Callback for type 1 and to
     * DelegatingCallback otherwise. A mismatched object throws ClassCastException.
     */
    public Object callback;
    /**
     * Type 0 unboxes it as an Integer naming the row to check, and null means none. The budget
     * kinds cast it to TimespanModel, and type 1 calls containsDate on it without a null check, so
     * it must be set before those rows bind.
     */
    public Object selectionState;
    /**
     * Fixed for the life of the instance; every method switches on it, so one instance serves a
     * single row kind.
     */
    public final int viewType;

    /**
     * Leaves the formatters, callback and selectionState null for the caller to assign before
     * budget rows are bound.
     */
    public EntryAndBudgetRowsAdapter(int kind) {
        this.viewType = kind;
    }

    // for review match entry rows
    public EntryAndBudgetRowsAdapter(MoneyFormatter helper, DateFormats dateHelper, RadioSelectListener callback) {
        this.viewType = 0;
        this.callback = callback;
        this.amountFormatter = helper;
        this.dateFormatter = dateHelper;
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent) {
        BaseViewHolder holder = null;

        // Each kind uses its own layout and holder class, which must match the cast that bindRow
        // makes for the same viewType.
        switch (viewType) {
            // Review Match Entry Rows
            case 0:
                EntrySelectBindingBase binding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.adapter_item_review_match_entry, parent, false);

                holder = new ReviewMatchEntryViewHolder(this, binding);
                break;
            // Budget Child Rows
            case 1:
                BudgetCategoryChildBinding budgetBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.adapter_item_budget_category_child, parent, false);

                holder = new BudgetHolder(this, budgetBinding);
                break;
            // Budget Outside Category Rows
            default:
                View otherView = Inflater.inflate(parent, R.layout.adapter_item_budget_other, parent, false);

                holder = new BudgetItemHolder(this, otherView);
                break;
        }

        return holder;
    }

    @Override
    public final boolean isForViewType(int position, Object items) {
        // Every case checks bounds before get, so a stale position yields false instead of
        // IndexOutOfBoundsException.
        switch (viewType) {
            case 0:
                List<?> list = (List<?>) items;
                return position < list.size() && list.get(position) instanceof EntryRecord;
            case 1:
                List<?> list2 = (List<?>) items;
                return position < list2.size() && list2.get(position) instanceof BudgetChild;
            default:
                List<?> list3 = (List<?>) items;
                return position < list3.size() && list3.get(position) instanceof BudgetOther;
        }
    }

    @Override
    public final void bindViewHolder(Object items, int position, BaseViewHolder holder) {
        // The generic list casts are unchecked and erased at runtime; the real element casts
        // happen inside bindRow. This path passes null payloads.
        switch (viewType) {
            case 0:
                bindRow((List<EntryRecord>) items, position, holder, null);
                break;
            case 1:
                bindRow((List<BudgetChild>) items, position, holder, null);
                break;
            default:
                bindRow((List<BudgetOther>) items, position, holder, null);
                break;
        }
    }

    @Override
    public final void bindViewHolderWithPayloads(Object items, int position, BaseViewHolder holder, List payloads) {
        switch (viewType) {
            case 0:
                bindRow((List<EntryRecord>) items, position, holder, payloads);
                break;
            case 1:
                bindRow((List<BudgetChild>) items, position, holder, payloads);
                break;
            default:
                bindRow((List<BudgetOther>) items, position, holder, payloads);
                break;
        }
    }

    /**
     * The payloads are never read, so a payload bind redraws the whole row just as a full bind
     * does.
     */
    public final void bindRow(List<?> items, int position, BaseViewHolder viewHolder, List payloads) {
        switch (viewType) {
            case 0:
                List<EntryRecord> list = (List<EntryRecord>) items;
                ReviewMatchEntryViewHolder entryHolder = (ReviewMatchEntryViewHolder) viewHolder;

                EntryRecord entry = list.get(position);

                entryHolder.listener = (RadioSelectListener) callback;
                entryHolder.boundItem = entry;

                EntrySelectBindingBase binding = entryHolder.binding;
                TextView amountTextView = binding.amountText;
                TextView descriptionTextView = binding.descText;
                AppCompatRadioButton radioButton = binding.selectRadio;

                // The amount is formatted from abs(), so e.g. -12.50 and 12.50 display the same;
                // the radio tint below is what separates expense from income.
                amountTextView.setText(entryHolder.adapter.amountFormatter.formatCurrency(entry.amount.abs(), entry.currencyId, -1));
                int colorId = entry.objectType == RecordType.EXPENSE ? R.color.telbelia_red :
                        entry.objectType == RecordType.INCOME ? R.color.telbelia_green : R.color.telbelia_bank_accent_color;
                ViewUtils.tintRadioButton(radioButton, colorId);
                // The radio label is the entry's date, read through TimeCache and rendered as a
                // relative date or the long date pattern.
                radioButton.setText(entryHolder.adapter.dateFormatter.formatDateOrRelative(entryHolder.context, TimeCache.getCached(entry.date), DateFormats.longDate));
                radioButton.setOnClickListener(new ActionClickListener(3, entryHolder, entry));
                binding.rootLayout.setOnClickListener(new DrawerClickHandler(entryHolder, 2));

                // A missing description collapses the view to GONE, so recycled rows leave no
                // empty gap.
                if (entry.hasDescription()) {
                    descriptionTextView.setText(entry.description);
                    descriptionTextView.setVisibility(View.VISIBLE);
                } else {
                    descriptionTextView.setVisibility(View.GONE);
                }

                // Previously selected view
                if (entryHolder.adapter.selectionState != null && entryHolder.b() == ((Integer) entryHolder.adapter.selectionState).intValue()) {
                    radioButton.setChecked(true);
                    RadioSelectListener selectListener = entryHolder.listener;
                    entryHolder.b();
                    selectListener.onRadioSelected(radioButton, entry);
                } else {
                    // The explicit uncheck is needed because a recycled holder could still show
                    // the check from a previous item.
                    radioButton.setChecked(false);
                }
                break;
            case 1:
                BudgetHolder budgetHolder = (BudgetHolder) viewHolder;
                BudgetChild childModel = (BudgetChild) items.get(position);
                View itemView = budgetHolder.itemView;
                Context context = budgetHolder.context;
                BudgetCategoryChildBinding childBinding = budgetHolder.item;
                EntryAndBudgetRowsAdapter childAdapter = budgetHolder.owner;
                BudgetRecord parent = childModel.parentModel;
                BudgetRecord childRecord = childModel.model;

                // A child with a parent shows the childWithParent sub-layout; a standalone child
                // shows the other one and also gets a period text and a sync-error icon. The
                // holder's view references are repointed on every bind, so the code below writes
                // to whichever sub-layout is visible.
                if (parent != null) {
                    childBinding.childWithParent.getRoot().setVisibility(View.VISIBLE);
                    childBinding.childWithoutParent.getRoot().setVisibility(View.GONE);
                    budgetHolder.titleText = childBinding.childWithParent.title;
                    budgetHolder.subtitleText = childBinding.childWithParent.leftText;
                    budgetHolder.progressBar = childBinding.childWithParent.budgetProgress;
                } else {
                    childBinding.childWithParent.getRoot().setVisibility(View.GONE);
                    childBinding.childWithoutParent.getRoot().setVisibility(View.VISIBLE);
                    budgetHolder.titleText = childBinding.childWithoutParent.tvTitle;
                    budgetHolder.subtitleText = childBinding.childWithoutParent.tvXLeft;
                    budgetHolder.amountText = childBinding.childWithoutParent.tvDate;
                    budgetHolder.syncErrorIcon = childBinding.childWithoutParent.ivSyncError;
                    budgetHolder.progressBar = childBinding.childWithoutParent.pbBudget;
                    // The icon is shown when either the sync error check or the problem check is
                    // true.
                    boolean hasProblem = childRecord.hasSyncError() || childRecord.hasProblem();

                    budgetHolder.syncErrorIcon.setVisibility(hasProblem ? View.VISIBLE : View.GONE);
                    budgetHolder.amountText.setText(CharUtils.formatPeriod(context, childRecord, childAdapter.dateFormatter));
                }

                String limitString = CharUtils.formatLimit(childRecord, childAdapter.amountFormatter, (TimespanModel) childAdapter.selectionState);
                String titleStringBuilder = TextUtils2.appendStrings(new StringBuilder(), childRecord.name,
                        " ", limitString);
                budgetHolder.titleText.setText(titleStringBuilder);

                // Set up progress bar
                float progress = 0.0F;
                BigDecimal childLimit;
                if (parent != null && parent.isSimpleMonthly() && !r1_2.N(parent.getTotalLimit(((TimespanModel) childAdapter.selectionState).includePlanned), BigDecimal.ZERO)) {
                    childLimit = childRecord.getTotalLimit(((TimespanModel) childAdapter.selectionState).includePlanned);
                    BigDecimal parentLimit = parent.getTotalLimit(((TimespanModel) childAdapter.selectionState).includePlanned);
                    BigDecimal ratio = r1_2.M(childLimit, parentLimit);

                    progress = Math.abs(ratio.floatValue());
                    if (progress > 1.0F) {
                        progress = 1.0F;
                    }
                }

                // Set up leftText TextView
                // The left text is hidden while the item's status is inactive.
                boolean inactive = childRecord.status.equals(ItemStatus.INACTIVE);
                // flags.index is used as a color resource id for the text and the bar.
                // flags.enabled and flags.weight drive the bar's fill mode and sort status.
                SortFlags flags = CharUtils.getSortFlags(childRecord, (TimespanModel) childAdapter.selectionState, inactive);
                int textColor = context.getColor(flags.index);
                String variance = CharUtils.formatStatus(context, childRecord, (TimespanModel) childAdapter.selectionState, childAdapter.amountFormatter);

                budgetHolder.subtitleText.setText(variance);
                budgetHolder.subtitleText.setTextColor(textColor);
                // 8 and 0 are View.GONE and View.VISIBLE, so inactive records hide their left
                // text.
                budgetHolder.subtitleText.setVisibility(inactive ? 8 : 0);

                // Unloaded records are dimmed to 0.35 alpha only outside night mode, but they are
                // disabled in both modes.
                if (!ViewUtils.isNightMode(context)) {
                    itemView.setAlpha(childRecord.loaded ? 1.0F : 0.35F);
                }
                itemView.setEnabled(childRecord.loaded);

                // Each write to a bar field is followed by postInvalidate, so the bar redraws with
                // the new value.
                budgetHolder.progressBar.dateFillMode = flags.enabled;
                budgetHolder.progressBar.postInvalidate();
                budgetHolder.progressBar.setPainterBars(textColor);
                budgetHolder.progressBar.setSortStatus(flags.weight);
                // We want to show the date position only while the timespan contains today
                boolean showsCurrentDate = ((TimespanModel) childAdapter.selectionState).containsDate(new DateValue());
                // -1 is stored as the date position whenever today lies outside the selected
                // timespan.
                float datePosition = showsCurrentDate ? CharUtils.getDatePosition(childRecord) : -1.0F;
                budgetHolder.progressBar.budgetDatePosition = datePosition;
                budgetHolder.progressBar.postInvalidate();
                // Clear the bar date outside of the current timespan
                if (!((TimespanModel) childAdapter.selectionState).containsDate(new DateValue())) {
                    budgetHolder.progressBar.barDate = "";
                    budgetHolder.progressBar.postInvalidate();
                }
                // The bar size is set after the colors and markers, and requestLayout lets the new
                // size take effect.
                budgetHolder.progressBar.setProgressBarSize(progress);
                budgetHolder.progressBar.requestLayout();

                // For this kind, callback must be a Callback.
                budgetHolder.setListener((Callback) callback);
                budgetHolder.boundItem = childModel;
                break;
            default:
                BudgetItemHolder itemHolder = (BudgetItemHolder) viewHolder;
                BudgetOther otherModel = (BudgetOther) items.get(position);
                itemView = itemHolder.itemView;
                context = itemHolder.context;
                BudgetProgressBar progressBar = itemHolder.progressBar;
                EntryAndBudgetRowsAdapter otherAdapter = itemHolder.owner;
                BudgetRecord otherRecord = otherModel.model;

                // showSubtitle is true when the record is INACTIVE. That hides the left text, dims
                // the row to 0.35 and disables it, in any theme.
                boolean showSubtitle = otherRecord.status.equals(ItemStatus.INACTIVE);
                itemHolder.leftText.setVisibility(showSubtitle ? 8 : 0);
                boolean problemExists = otherRecord.hasSyncError() || otherRecord.hasProblem();
                itemHolder.syncErrorIcon.setVisibility(problemExists ? 0 : 8);

                String limitText = CharUtils.formatLimit(otherRecord, otherAdapter.amountFormatter, (TimespanModel) otherAdapter.selectionState);

                String titleText = otherRecord.name + " " + limitText;
                itemHolder.titleText.setText(titleText);
                itemHolder.dateText.setText(CharUtils.formatPeriod(context, otherRecord, otherAdapter.dateFormatter));

                flags = CharUtils.getSortFlags(otherRecord, (TimespanModel) otherAdapter.selectionState, showSubtitle);
                textColor = context.getColor(flags.index);
                float weight = flags.weight;

                progressBar.dateFillMode = flags.enabled;
                progressBar.postInvalidate();
                progressBar.setPainterBars(textColor);
                progressBar.setSortStatus(weight);

                // Unlike child rows, the date position here is set whether or not the timespan
                // contains today.
                float budgetDatePosition = CharUtils.getDatePosition(otherRecord);
                progressBar.budgetDatePosition = budgetDatePosition;
                progressBar.postInvalidate();

                String statusText = CharUtils.formatStatus(context, otherRecord, (TimespanModel) otherAdapter.selectionState, otherAdapter.amountFormatter);
                itemHolder.leftText.setText(statusText);
                itemHolder.leftText.setTextColor(textColor);
                itemHolder.leftText.setVisibility(showSubtitle ? 8 : 0);
                itemView.setAlpha(showSubtitle ? 0.35F : 1.0F);
                itemView.setEnabled(!showSubtitle);

                // For this kind, callback must be a DelegatingCallback.
                itemHolder.setListener((DelegatingCallback) callback);
                itemHolder.boundItem = otherModel;
                break;
        }
    }
}
