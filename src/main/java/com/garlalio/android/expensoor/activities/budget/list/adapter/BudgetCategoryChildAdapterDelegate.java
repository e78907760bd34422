/*
 * Draws one child-budget row in a list built from adapter delegates. isForViewType claims
 * positions that hold a BudgetCategoryChild, onCreateViewHolder inflates a data-bound layout, and
 * each bind fills the row from the item's model. The layout holds two alternative sub-layouts, and
 * the item's parent model decides which one is shown. On every bind the holder re-points its view
 * fields at the sub-layout it chose. The constructor injects the filtering settings and the two
 * formatters, so they are in place before any bind reads them.
 */
package com.garlalio.android.expensoor.activities.budget.list.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.budget.domain.BudgetUtils;
import com.garlalio.android.expensoor.activities.budget.list.model.BudgetCategoryChild;
import com.garlalio.android.expensoor.bank.composition.adapter.AdapterDelegate;
import com.garlalio.android.expensoor.bank.composition.adapter.item.AdapterItem;
import com.garlalio.android.expensoor.bank.composition.adapter.item.AdapterItemClickListener;
import com.garlalio.android.expensoor.bank.composition.adapter.item.AdapterItemState;
import com.garlalio.android.expensoor.bank.composition.adapter.viewholder.BaseViewHolder;
import com.garlalio.android.expensoor.bank.composition.adapter.viewholder.DelegateViewHolder;
import com.garlalio.android.expensoor.bank.composition.adapter.viewholder.ViewHolderContract;
import com.garlalio.android.expensoor.databinding.AdapterItemBudgetCategoryChildBinding;
import com.garlalio.android.expensoor.model.BudgetModel;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.model.budget.BudgetStatus;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.NumberHelper;
import com.garlalio.android.expensoor.utils.UiHelper;
import com.garlalio.android.expensoor.widgets.BudgetProgressBar;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class BudgetCategoryChildAdapterDelegate implements AdapterDelegate<List<AdapterItem>> {

    /**
     * Opacity for remaining-categories rows; it is applied only outside night mode.
     */
    private static final float ALPHA_DISABLED = 0.35f;

    /**
     * Feeds every budget amount computed in bindViewHolder and decides whether the current
     * financial month's time indicator is drawn.
     */
    @Inject
    FilteringSettings filteringSettings;

    @Inject
    CurrencyFormatter currencyFormatter;

    @Inject
    DateFormatter dateFormatter;

    /**
     * Handed to each holder on every bind.
     */
    private AdapterItemClickListener listener;

    public BudgetCategoryChildAdapterDelegate(Activity activity, AdapterItemClickListener listener) {
        this.listener = listener;

        ((App) activity.getApplication()).getApplicationComponent().inject(this);
    }

    @Override
    public boolean isForViewType(List<AdapterItem> items, int position) {
        // The size check makes out-of-range positions return false instead of throwing.
        return position < items.size() && items.get(position) instanceof BudgetCategoryChild;
    }

    @Override
    public DelegateViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToParent is false because the RecyclerView attaches the row itself.
        AdapterItemBudgetCategoryChildBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.adapter_item_budget_category_child, parent, false);
        return new BudgetMonthlyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(List<AdapterItem> items, int position, DelegateViewHolder holder) {
        // Passes null payloads, so every bind draws the whole row.
        onBindViewHolder(items, position, holder, null);
    }

    /**
     * The casts rely on isForViewType having matched this position; the state argument is null and
     * the payloads are not read.
     */
    @Override
    public void onBindViewHolder(List<AdapterItem> items, int position, DelegateViewHolder holder, List<Object> payloads) {
        ((BudgetMonthlyViewHolder) holder).bindViewHolder((BudgetCategoryChild) items.get(position), null);
        ((BudgetMonthlyViewHolder) holder).setItemClickListener(listener);
        ((BudgetMonthlyViewHolder) holder).setObject(((BudgetCategoryChild) items.get(position)));
    }

    /**
     * These callbacks do nothing; a holder keeps no per-bind resources to release or pause.
     */
    @Override
    public void onViewRecycled(DelegateViewHolder holder) {

    }

    @Override
    public void onViewAttachedToWindow(DelegateViewHolder holder) {

    }

    @Override
    public void onViewDetachedFromWindow(DelegateViewHolder holder) {

    }

    /**
     * Its view fields point into whichever sub-layout the last bind selected, so they are valid
     * only after bindViewHolder has run.
     */
    private class BudgetMonthlyViewHolder extends BaseViewHolder implements ViewHolderContract<BudgetCategoryChild, AdapterItemState> {

        public TextView tvTitle, tvXLeft;
        public BudgetProgressBar pbBudget;
        public final AdapterItemBudgetCategoryChildBinding binding;
        /**
         * tvDate and ivSyncError are assigned only when an item without a parent model is bound.
         */
        public TextView tvDate;
        public ImageView ivSyncError;

        private BudgetMonthlyViewHolder(AdapterItemBudgetCategoryChildBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bindViewHolder(BudgetCategoryChild object, AdapterItemState state) {
            // An item with a parent model uses the sub-layout that has no date or sync-error icon;
            // the other sub-layout shows both.
            if (object.parentModel() != null) {
                binding.lBudgetWithParent.getRoot().setVisibility(View.VISIBLE);
                binding.lBudgetWithoutParent.getRoot().setVisibility(View.GONE);
                tvTitle = binding.lBudgetWithParent.tvTitle;
                tvXLeft = binding.lBudgetWithParent.tvXLeft;
                pbBudget = binding.lBudgetWithParent.pbBudget;
            } else {
                binding.lBudgetWithParent.getRoot().setVisibility(View.GONE);
                binding.lBudgetWithoutParent.getRoot().setVisibility(View.VISIBLE);
                tvTitle = binding.lBudgetWithoutParent.tvTitle;
                tvXLeft = binding.lBudgetWithoutParent.tvXLeft;
                tvDate = binding.lBudgetWithoutParent.tvDate;
                ivSyncError = binding.lBudgetWithoutParent.ivSyncError;
                pbBudget = binding.lBudgetWithoutParent.pbBudget;

                // The icon appears when the model reports a sync error or missing data.
                ivSyncError.setVisibility(object.model().hasSyncError() || object.model().isMissingData() ? View.VISIBLE : View.GONE);

                tvDate.setText(BudgetUtils.getDates(this.context, object.model(), dateFormatter));
            }

            String title = BudgetUtils.getBudgetFormatted(object.model(), currencyFormatter, filteringSettings);

            // The row title is the budget name, a space, then the formatted budget amount.
            String tvBudgetName = object.model().getName() + " " + title;
            tvTitle.setText(tvBudgetName);


            // Share of the parent general budget, capped at 1
            float budgetPercentage = 0;

            // The share is computed only when the parent is a general budget whose budget is
            // nonzero, which avoids dividing by zero; otherwise it stays 0. Example: child 300 and
            // parent 1200 give 0.25; child 1500 and parent 1000 give 1.5, which is cut to 1; abs
            // turns -300/1200 into 0.25.
            if (object.parentModel() != null && object.parentModel().isGeneralBudget() && !NumberHelper.equals(BudgetUtils.getBudget(object.parentModel(), filteringSettings), BigDecimal.ZERO)) {
                budgetPercentage = Math.abs(NumberHelper.divide(BudgetUtils.getBudget(object.model(), filteringSettings), BudgetUtils.getBudget(object.parentModel(), filteringSettings)).floatValue());

                if (budgetPercentage > 1) {
                    budgetPercentage = 1;
                }
            }

            // An INACTIVE budget counts as having no limit: its remaining-amount text is hidden,
            // and the flag goes into the progress state.
            boolean hasNoLimit = object.model().getStatus().equals(BudgetStatus.INACTIVE);

            BudgetUtils.BudgetProgressState progressState = BudgetUtils.getProgressState(object.model(), filteringSettings, hasNoLimit);
            // The progress state gives a colour resource, resolved against the holder's context;
            // the text and the bar share that colour.
            int progressColor = ContextCompat.getColor(this.context, progressState.getProgressColor());

            String budgetLeft = BudgetUtils.getBudgetLeft(this.context, object.model(), filteringSettings, currencyFormatter);
            tvXLeft.setText(budgetLeft);
            tvXLeft.setTextColor(progressColor);
            tvXLeft.setVisibility(hasNoLimit ? View.GONE : View.VISIBLE);

            // Dimming is skipped in night mode, while the enabled state below is set in both
            // modes.
            if (!UiHelper.isInNightMode(this.context)) {
                itemView.setAlpha(BudgetUtils.isRemainingCategoriesBudget(object.model()) ? ALPHA_DISABLED : 1f);
            }
            // Remaining-categories rows are disabled.
            itemView.setEnabled(!BudgetUtils.isRemainingCategoriesBudget(object.model()));

            pbBudget.updateReversed(progressState.isReversed());
            pbBudget.updateProgressColor(progressColor);
            pbBudget.updateProgressPercentage(progressState.getProgress());
            // The time marker is placed only while the filter covers the current financial month;
            // -1 is passed otherwise.
            pbBudget.updateTimeIndicatorPercentage(filteringSettings.isCurrentFinancialMonthTimeSpan(DateTime.now()) ? BudgetUtils.getIndicatorPosition(object.model()) : -1);

            // Outside the current financial month the marker's text is also cleared.
            if (!filteringSettings.isCurrentFinancialMonthTimeSpan(DateTime.now())) {
                pbBudget.updateTimeIndicatorText("");
            }

            // Sizes the bar by the share of the parent budget worked out above; it is 0 when there
            // is no general parent with a nonzero budget.
            pbBudget.setProgressBarSize(budgetPercentage);

            // Asks for a new layout pass so the changed bar size is measured again.
            pbBudget.requestLayout();
        }
    }
}
