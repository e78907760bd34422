/*
 * Turns a BudgetsList into RecyclerView rows: a general-budget parent row with category budgets
 * nested inside it, standalone category rows, and optional labelled sections of other and inactive
 * budgets. changeModels stores the data and calls setViewTypes, which builds three maps: row
 * position to ItemType ordinal (viewTypes), row position to index in the source list
 * (modelPositions), and index in the combined category/other/inactive sequence to ItemType ordinal
 * (viewTypesChildren). onCreateViewHolder picks a layout and holder class from the ordinal, and
 * onBindViewHolder dispatches on the holder class to the matching bind method. Budget clicks
 * travel from BudgetViewBaseHolder to the OnBudgetClickListener.
 */
package com.garlalio.android.expensoor.adapters;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.LeftToSpend;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.activities.budget.BudgetsFragment;
import com.garlalio.android.expensoor.activities.upgradepro.LearnMoreActivity;
import com.garlalio.android.expensoor.adapters.domain.BudgetLimitComparator;
import com.garlalio.android.expensoor.adapters.domain.BudgetManager;
import com.garlalio.android.expensoor.model.BudgetModel;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.NumberHelper;
import com.garlalio.android.expensoor.widgets.BudgetProgressBar;
import com.garlalio.android.expensoor.widgets.LeftToSpendView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Adapter class for adding rows (bubgets) into the list view.
 */
public class BudgetsListAdapter extends RecyclerView.Adapter<BudgetsListAdapter.BaseViewHolder> implements BudgetsListAdapterContract {

    /**
     * Length passed to animateProgress for the one-time progress animation of the parent row.
     */
    private static final long ANIM_DURATION = 500;
    /**
     * Alpha for rows that are shown but disabled: the remaining-categories budget and inactive
     * budgets.
     */
    private final static float ALPHA_DISABLED = 0.35f;

    /**
     * The three injected fields are set by the inject call in the constructor, so they are ready
     * before any bind runs.
     */
    @Inject
    CurrencyFormatter currencyFormatter;
    @Inject
    DateFormatter dateFormatter;
    @Inject
    FilteringSettings filteringSettings;

    /**
     * Starts as an empty list and is replaced by changeModels.
     */
    private BudgetsFragment.BudgetsList models;
    /**
     * Category budgets drawn inside the parent row rather than as their own rows. It stays null
     * until changeModels resets it, and until then viewTypes is empty, so there are no rows.
     */
    private List<BudgetModel> categoryBudgetChildren;
    /**
     * Row position to ItemType ordinal; its size is the item count.
     */
    private Map<Integer, Integer> viewTypes = new HashMap<>();
    /**
     * Keyed by the index in the combined sequence of category items, labels, other and inactive
     * budgets. Standalone category rows add no entry, so the keys can have gaps.
     */
    private Map<Integer, Integer> viewTypesChildren = new HashMap<>();
    /**
     * Row position to index into whichever source list the row's type selects.
     */
    private Map<Integer, Integer> modelPositions = new HashMap<>();
    private OnBudgetClickListener onBudgetClickListener;
    /**
     * Passed to the LeftToSpendView of the parent row; it is skipped while null.
     */
    private LeftToSpend.Data leftToSpendData;
    private boolean includePlanned;
    private UserSession userSession;
    private final Activity activity;

    /**
     * The application context must be the App class, because the component used for injection is
     * taken from it.
     */
    public BudgetsListAdapter(Activity activity) {
        ((App) activity.getApplicationContext()).getApplicationComponent().inject(this);
        this.activity = activity;
        models = new BudgetsFragment.BudgetsList(activity.getBaseContext(), new ArrayList<>(), false);
    }

    /**
     * Replaces all data and rebuilds the maps. categoryBudgetChildren is reset before setViewTypes
     * because setViewTypes only appends to it, so skipping the reset would duplicate children.
     */
    public void changeModels(BudgetsFragment.BudgetsList models, LeftToSpend.Data data, boolean includePlanned, UserSession userSession) {
        this.models = models;
        this.leftToSpendData = data;
        this.includePlanned = includePlanned;
        this.userSession = userSession;
        this.categoryBudgetChildren = new ArrayList<>();
        setViewTypes();
        notifyDataSetChanged();
    }

    /**
     * Example: category budgets [General, Food, Rent], one other budget and one inactive budget
     * give rows 0 MONTHLY_BUDGET_ALL, 1 LABEL, 2 OTHER_BUDGET, 3 INACTIVE_BUDGETS_LABEL, 4
     * INACTIVE_BUDGET, with Food and Rent as children of row 0.
     */
    private void setViewTypes() {
        // The maps are built in locals and assigned together at the end, so the fields are
        // replaced in one step.
        Map<Integer, Integer> viewTypes = new HashMap<>();
        Map<Integer, Integer> viewTypesChildren = new HashMap<>();
        Map<Integer, Integer> modelPositions = new HashMap<>();

        int currentItem = -1;
        int currentChildItem = -1;
        boolean hasMonthlyBudgetAll = false;

        // go through budgets
        for (BudgetsFragment.BudgetsList.ListItem listItem : models.getCategoryBudgets()) {
            currentChildItem++;

            if (listItem.getModel().isGeneralBudget()) {
                hasMonthlyBudgetAll = true;
                // A general budget gets the parent row only at index 0. At any later index it
                // becomes a child like the others.
                if (currentChildItem == 0) {
                    currentItem++;
                    viewTypes.put(currentItem, ItemType.MONTHLY_BUDGET_ALL.ordinal());
                    modelPositions.put(currentItem, currentChildItem);
                } else {
                    categoryBudgetChildren.add(models.getCategoryBudgets().get(currentChildItem).getModel());
                }
                viewTypesChildren.put(currentChildItem, ItemType.MONTHLY_BUDGET_CATEGORY.ordinal());
            } else if (hasMonthlyBudgetAll) {
                categoryBudgetChildren.add(models.getCategoryBudgets().get(currentChildItem).getModel());
                viewTypesChildren.put(currentChildItem, ItemType.MONTHLY_BUDGET_CATEGORY.ordinal());
            } else {
                currentItem++;
                viewTypes.put(currentItem, ItemType.MONTHLY_BUDGET_CATEGORY.ordinal());
                modelPositions.put(currentItem, currentChildItem);
            }
        }

        // The remaining-categories budget is taken out, the rest are sorted with
        // BudgetLimitComparator, and then it is appended, so it always comes last among the
        // children.
        BudgetModel remainingCategoryBudget = null;
        for (BudgetModel budgetModel : categoryBudgetChildren) {
            if (models.isRemainingCategoriesBudget(budgetModel)) {
                remainingCategoryBudget = budgetModel;
                break;
            }
        }
        if (remainingCategoryBudget != null) {
            categoryBudgetChildren.remove(remainingCategoryBudget);
        }
        Collections.sort(categoryBudgetChildren, new BudgetLimitComparator(activity));
        if (remainingCategoryBudget != null) {
            categoryBudgetChildren.add(remainingCategoryBudget);
        }

        // The section label is added only when the section has entries, so an empty section adds
        // no rows. The same holds for the inactive label below.
        if (models.getOtherBudgets().size() > 0) {
            currentItem++;
            currentChildItem++;
            viewTypes.put(currentItem, ItemType.LABEL.ordinal());
            viewTypesChildren.put(currentChildItem, ItemType.LABEL.ordinal());
        }

        // go through other budgets
        for (int i = 0; i < models.getOtherBudgets().size(); i++) {
            currentItem++;
            currentChildItem++;
            viewTypes.put(currentItem, ItemType.OTHER_BUDGET.ordinal());
            viewTypesChildren.put(currentChildItem, ItemType.OTHER_BUDGET.ordinal());
            // For these rows modelPositions stores the index i in the section's own list, not a
            // running index across sections.
            modelPositions.put(currentItem, i);
        }

        if (models.getInactiveBudgets().size() > 0) {
            currentItem++;
            currentChildItem++;
            viewTypes.put(currentItem, ItemType.INACTIVE_BUDGETS_LABEL.ordinal());
            viewTypesChildren.put(currentChildItem, ItemType.INACTIVE_BUDGETS_LABEL.ordinal());
        }

        // go through inactive budgets
        for (int i = 0; i < models.getInactiveBudgets().size(); i++) {
            currentItem++;
            currentChildItem++;
            viewTypes.put(currentItem, ItemType.INACTIVE_BUDGET.ordinal());
            viewTypesChildren.put(currentChildItem, ItemType.INACTIVE_BUDGET.ordinal());
            modelPositions.put(currentItem, i);
        }

        this.viewTypes = viewTypes;
        this.viewTypesChildren = viewTypesChildren;
        this.modelPositions = modelPositions;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        BaseViewHolder vh = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View v;
        // The parent row creates one child holder per current child budget. Their views enter the
        // container only when onBindChildren runs.
        if (viewType == ItemType.MONTHLY_BUDGET_ALL.ordinal()) {
            v = layoutInflater.inflate(R.layout.budgets_list_row_monthly_parent_all, parent, false);
            vh = new BudgetViewMonthlyAllHolder(v);
            ((BudgetViewMonthlyAllHolder) vh).setOnBudgetClickListener(onBudgetClickListener);
            // create child and add to children container
            for (int i = 0; i < categoryBudgetChildren.size(); i++) {
                BudgetViewMonthlyChildHolder childHolder = onCreateBudgetChildViewHolder(vh, ((BudgetViewMonthlyAllHolder) vh).lBudgetChildrenContainer);
                childHolder.setOnBudgetClickListener(onBudgetClickListener);
                ((BudgetViewMonthlyAllHolder) vh).addChildHolder(childHolder);
            }
        } else if (viewType == ItemType.MONTHLY_BUDGET_CATEGORY.ordinal()
                || viewType == ItemType.OTHER_BUDGET.ordinal()
                || viewType == ItemType.INACTIVE_BUDGET.ordinal()) {
            // Category, other and inactive budgets share a layout and holder. onBindViewHolder
            // tells them apart by the row type.
            v = layoutInflater.inflate(R.layout.budgets_list_row, parent, false);
            vh = new BudgetViewHolder(v);
            ((BudgetViewHolder) vh).setOnBudgetClickListener(onBudgetClickListener);
        } else if (viewType == ItemType.LABEL.ordinal()) {
            v = layoutInflater.inflate(R.layout.budgets_list_row_label, parent, false);
            vh = new LabelViewHolder(v);
        } else if (viewType == ItemType.INACTIVE_BUDGETS_LABEL.ordinal()) {
            // The inactive-budgets section header uses the upgrade layout, whose click opens
            // LearnMoreActivity.
            v = layoutInflater.inflate(R.layout.budgets_list_row_upgrade_pro, parent, false);
            vh = new GetProViewHolder(v);
        }

        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the map that setViewTypes built for this row.
        return viewTypes.get(position);
    }

    @Override
    public int getItemViewTypeChild(int position) {
        // Returns -1 for an index at or beyond the map size.
        return viewTypesChildren != null && position < viewTypesChildren.size() ? viewTypesChildren.get(position) : -1;
    }

    @Override
    public BudgetViewMonthlyChildHolder onCreateBudgetChildViewHolder(RecyclerView.ViewHolder holder, ViewGroup parent) {
        Context context = holder.itemView.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View budgetChildView;
        budgetChildView = layoutInflater.inflate(R.layout.budgets_list_row_monthly_child, parent, false);
        return new BudgetViewMonthlyChildHolder(budgetChildView);
    }

    @Override
    public void onBindBudgetChildViewHolder(BudgetViewMonthlyChildHolder holder, BudgetsFragment.BudgetsList models, BudgetModel parentModel, BudgetModel model, int position) {
        // Fills one nested row. The progress bar's width is scaled to the child's share of the
        // parent's limit.
        if (holder != null) {
            Context context = holder.itemView.getContext();
            holder.setData(model);
            holder.tvTitle.setText(model.getName() + " " + getBudgetFormatted(model));

            float progressBarSize = 0;
            // progress size percentage
            if (parentModel.isGeneralBudget() && !NumberHelper.equals(getBudget(parentModel), BigDecimal.ZERO)) {
                BigDecimal divide = NumberHelper.divide(getBudget(model), getBudget(parentModel));
                progressBarSize = divide.floatValue();
                if (progressBarSize > 1) progressBarSize = 1; // limit size to 100%
                else progressBarSize = Math.abs(progressBarSize);
            }

            // The child's list index plus one is looked up in viewTypesChildren. When that entry
            // is INACTIVE_BUDGET, the amount-left text is hidden and the progress state is
            // computed for an other budget.
            boolean isOtherBudgetItem = ItemType.INACTIVE_BUDGET.ordinal() == getItemViewTypeChild(position + 1);
            BudgetManager.BudgetProgressState budgetProgressState = BudgetManager.getProgressState(model, filteringSettings, isOtherBudgetItem);

            int bbProgressColor = ContextCompat.getColor(context, budgetProgressState.getProgressColor());
            holder.tvXLeft.setText(getBudgetLeft(context, model, filteringSettings, currencyFormatter));
            holder.tvXLeft.setTextColor(bbProgressColor);
            holder.tvXLeft.setVisibility(isOtherBudgetItem ? View.GONE : View.VISIBLE);

            // The remaining-categories child is faded and disabled, which also blocks its click.
            holder.itemView.setAlpha(models.isRemainingCategoriesBudget(model) ? ALPHA_DISABLED : 1);
            holder.itemView.setEnabled(!models.isRemainingCategoriesBudget(model));

            holder.pbBudget.updateReversed(budgetProgressState.isReversed());
            holder.pbBudget.updateProgressColor(bbProgressColor);
            holder.pbBudget.updateProgressPercentage(budgetProgressState.getProgress());
            holder.pbBudget.updateTimeIndicatorPercentage(getIndicatorPosition(model));
            holder.pbBudget.setProgressBarSize(progressBarSize);
            holder.pbBudget.requestLayout();
        }
    }

    @Override
    public void onBindMonthlyBudgetAll(Context context, BudgetViewMonthlyAllHolder viewHolder, BudgetModel model, int position) {
        // The sync-error icon shows when the model reports a sync error or missing data.
        viewHolder.ivSyncError.setVisibility(model.hasSyncError() || model.isMissingData() ? View.VISIBLE : View.GONE);
        viewHolder.tvTitle.setText(model.getName() + " " + getBudgetFormatted(model));
        if (leftToSpendData != null) {
            viewHolder.ltsView.update(leftToSpendData, includePlanned, userSession);
        }

        // When reached from onBindViewHolder, this row's type is MONTHLY_BUDGET_ALL, so the flag
        // is false on that path.
        boolean isOtherBudgetItem = ItemType.INACTIVE_BUDGET.ordinal() == getItemViewType(position);
        BudgetManager.BudgetProgressState budgetProgressState = BudgetManager.getProgressState(model, filteringSettings, isOtherBudgetItem);
        float progress = budgetProgressState.getProgress();
        int progressColor = budgetProgressState.getProgressColor();
        // The parent row shows telbelia_green where the progress state returns telbelia_blue. The swap
        // is done on the resource id, before it is resolved to a colour.
        if (progressColor == R.color.telbelia_blue) progressColor = R.color.telbelia_green;
        progressColor = ContextCompat.getColor(context, progressColor);
        // The time indicator shows today's date as a lowercase medium date.
        String timeIndicatorText = dateFormatter.formatDateMedium(context, DateTime.now(), true).toLowerCase();

        viewHolder.tvDate.setText(getDates(context, model, dateFormatter));

        viewHolder.pbBudget.updateReversed(budgetProgressState.isReversed());
        viewHolder.pbBudget.updateProgressColor(progressColor);
        viewHolder.pbBudget.updateTopIndicatorColor(progressColor);
        viewHolder.pbBudget.updateProgressPercentage(progress);
        viewHolder.pbBudget.updateTimeIndicatorText(timeIndicatorText);
        viewHolder.pbBudget.updateTimeIndicatorPercentage(getIndicatorPosition(model));

        // The progress animates from 0 only on the first bind of each holder instance. Later binds
        // keep the value set by updateProgressPercentage.
        if (!viewHolder.wasAnimated) {
            viewHolder.wasAnimated = true;
            viewHolder.pbBudget.animateProgress(0, progress, ANIM_DURATION, new DecelerateInterpolator());
        }

        // view alpha and enable
        viewHolder.lBudgetContainer.setAlpha(models.isRemainingCategoriesBudget(model) ? ALPHA_DISABLED : 1);
        viewHolder.lBudgetContainer.setEnabled(!models.isRemainingCategoriesBudget(model));
    }

    @Override
    public void onBindBudgetViewHolder(BudgetViewHolder viewHolder, BudgetModel model, int position) {
        Context context = viewHolder.itemView.getContext();

        boolean isOtherBudgetItem = ItemType.INACTIVE_BUDGET.ordinal() == getItemViewType(position);
        viewHolder.tvXLeft.setVisibility(isOtherBudgetItem ? View.GONE : View.VISIBLE);

        // The model is stored on the holder so that its click handler can report it.
        viewHolder.setData(model);
        viewHolder.ivSyncError.setVisibility(model.hasSyncError() || model.isMissingData() ? View.VISIBLE : View.GONE);
        viewHolder.tvTitle.setText(model.getName() + " " + getBudgetFormatted(model));
        viewHolder.tvDate.setText(getDates(context, model, dateFormatter));

        BudgetManager.BudgetProgressState budgetProgressState = BudgetManager.getProgressState(model, filteringSettings, isOtherBudgetItem);
        int bbProgressColor = ContextCompat.getColor(context, budgetProgressState.getProgressColor());
        float progress = budgetProgressState.getProgress();

        viewHolder.pbBudget.updateReversed(budgetProgressState.isReversed());
        viewHolder.pbBudget.updateProgressColor(bbProgressColor);
        viewHolder.pbBudget.updateProgressPercentage(progress);
        viewHolder.pbBudget.updateTimeIndicatorPercentage(getIndicatorPosition(model));
        viewHolder.tvXLeft.setText(getBudgetLeft(context, model, filteringSettings, currencyFormatter));
        viewHolder.tvXLeft.setTextColor(bbProgressColor);
        viewHolder.tvXLeft.setVisibility(isOtherBudgetItem ? View.GONE : View.VISIBLE);

        // view alpha and enable
        viewHolder.itemView.setAlpha(isOtherBudgetItem ? ALPHA_DISABLED : 1);
        viewHolder.itemView.setEnabled(!isOtherBudgetItem);
    }

    @Override
    public void onBindChildren(BudgetViewMonthlyHolderParent viewHolder, BudgetModel model) {
        viewHolder.removeChildren();

        BudgetViewMonthlyChildHolder childHolder;
        int childCount = categoryBudgetChildren.size();
        for (int i = 0; i < childCount; i++) {
            BudgetModel childModel = categoryBudgetChildren.get(i);
            childHolder = viewHolder.getChildHolderAt(i);
            // Holders made in onCreateViewHolder are reused. If the list has grown since then, a
            // holder for the extra child is created here but is not stored with addChildHolder.
            if (childHolder == null && viewHolder instanceof BudgetViewMonthlyAllHolder) {
                BudgetViewMonthlyAllHolder allViewHolder = ((BudgetViewMonthlyAllHolder) viewHolder);
                childHolder = onCreateBudgetChildViewHolder(allViewHolder, allViewHolder.lBudgetChildrenContainer);
            }
            if (childHolder != null) {
                // create children and add to children
                viewHolder.addChildView(childHolder.itemView);
                onBindBudgetChildViewHolder(childHolder, models, model, childModel, i);
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        if (holder instanceof BudgetViewMonthlyAllHolder) {
            BudgetViewMonthlyAllHolder viewHolder = (BudgetViewMonthlyAllHolder) holder;
            // For budget rows, modelPositions gives the index into the source list that the row
            // type selects.
            int modelPosition = modelPositions.get(position);
            BudgetModel model = models.getCategoryBudgets().get(modelPosition).getModel();
            viewHolder.setData(model);
            onBindMonthlyBudgetAll(context, viewHolder, model, position);
            onBindChildren(viewHolder, model);
        } else if (holder instanceof BudgetViewHolder) {
            BudgetViewHolder viewHolder = (BudgetViewHolder) holder;
            int modelPosition = modelPositions.get(position);
            BudgetModel model;
            // The row type picks the source list: category budgets, other budgets, or by default
            // inactive budgets.
            if (ItemType.MONTHLY_BUDGET_CATEGORY.ordinal() == getItemViewType(position)) {
                model = models.getCategoryBudgets().get(modelPosition).getModel();
            } else if (ItemType.OTHER_BUDGET.ordinal() == getItemViewType(position)) {
                model = models.getOtherBudgets().get(modelPosition);
            } else {
                model = models.getInactiveBudgets().get(modelPosition);
            }
            onBindBudgetViewHolder(viewHolder, model, position);
        } else if (holder instanceof GetProViewHolder) {
            // do nothing
        } else if (holder instanceof LabelViewHolder) {
            LabelViewHolder lvh = (LabelViewHolder) holder;
            // The label row's text is the fixed string for the other-budgets title.
            lvh.tvLabel.setText(context.getString(R.string.budget_list_other_title));
        }
    }

    @Override
    public int getItemCount() {
        // Equals the number of entries setViewTypes put into viewTypes, so it is zero before
        // changeModels.
        return viewTypes.size();
    }

    private String getDates(Context context, BudgetModel budgetModel, DateFormatter dateFormatter) {
        String sFromDate = dateFormatter.formatDateMedium(context, budgetModel.getFromAsDate(), true);
        String sToDate = dateFormatter.formatDateMedium(context, budgetModel.getToAsDate(), true);
        return sFromDate + " - " + sToDate;
    }

    /**
     * Example: a difference of -25 is formatted as 25 with the overspent string. A difference of
     * zero or more uses the amount-left string.
     */
    private String getBudgetLeft(Context context, BudgetModel budgetModel, FilteringSettings filteringSettings, CurrencyFormatter currencyFormatter) {
        // Uses the include-planned flag from FilteringSettings, not the includePlanned field,
        // which only feeds the LeftToSpendView.
        BigDecimal leftOrOver = budgetModel.calculateDifference(filteringSettings.isIncludePlanned());
        String sLeftOrOver = currencyFormatter.format(leftOrOver.abs(), budgetModel.getCurrency());
        int resId = leftOrOver.compareTo(BigDecimal.ZERO) >= 0 ? R.string.budget_list_amount_left : R.string.budget_list_amount_overspent;
        return context.getString(resId, sLeftOrOver);
    }

    /**
     * Fraction of the budget period that has passed, capped at 1. For example, 15 days into a
     * 30-day budget gives 0.5. A time before the start gives 0.
     */
    private float getIndicatorPosition(@NonNull BudgetModel budgetModel) {
        long timeFrom = budgetModel.getFromAsDate().getMillis();
        long timeTo = budgetModel.getToAsDate().getMillis();
        // The absolute value keeps the period length positive even if the dates are reversed.
        float timeOfBudget = Math.abs(timeTo - timeFrom);
        float passedTime = Math.max(0L, System.currentTimeMillis() - timeFrom);
        float percentIndicatorPassed = passedTime / timeOfBudget;
        return percentIndicatorPassed > 1 ? 1 : percentIndicatorPassed;
    }

    /**
     * The budget limit, including planned amounts when FilteringSettings asks for it. It is used
     * for titles and for the child progress-bar width.
     */
    private BigDecimal getBudget(BudgetModel budgetModel) {
        return budgetModel.calculateLimit(filteringSettings.isIncludePlanned());
    }

    private String getBudgetFormatted(BudgetModel budgetModel) {
        BigDecimal budget = getBudget(budgetModel);
        return currencyFormatter.format(budget, budgetModel.getCurrency());
    }

    public void setOnBudgetClickListener(OnBudgetClickListener onBudgetClickListener) {
        this.onBudgetClickListener = onBudgetClickListener;
    }

    /**
     * The ordinals serve as RecyclerView view-type ints, and each map in this adapter stores them.
     */
    private enum ItemType {
        MONTHLY_BUDGET_ALL, MONTHLY_BUDGET_CATEGORY, OTHER_BUDGET, INACTIVE_BUDGET, LABEL, INACTIVE_BUDGETS_LABEL;
    }

    protected static abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The model last bound to this holder, read by the click handler.
         */
        private Object data;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }

    /**
     * Shows section text only. onClick is empty and no listener is registered.
     */
    protected static class LabelViewHolder extends BaseViewHolder {

        public TextView tvLabel;

        public LabelViewHolder(View view) {
            super(view);

            tvLabel = (TextView) view.findViewById(R.id.tvLabel);
        }

        @Override
        public void onClick(View v) {

        }
    }

    protected static class GetProViewHolder extends BaseViewHolder {

        public TextView tvLabel;
        public ViewGroup lUpgradeToPro;

        public GetProViewHolder(View view) {
            super(view);

            tvLabel = (TextView) view.findViewById(R.id.tvLabel);
            lUpgradeToPro = (ViewGroup) view.findViewById(R.id.lGetPro);
            // Only the lGetPro container is clickable, not the whole row.
            lUpgradeToPro.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Context context = itemView.getContext();
            // Starts the activity with the context of the row view.
            context.startActivity(LearnMoreActivity.createIntent(context));
        }
    }

    private static class BudgetViewBaseHolder extends BaseViewHolder {
        /**
         * Set once when onCreateViewHolder builds the holder, so calling the adapter's
         * setOnBudgetClickListener later leaves existing holders unchanged.
         */
        private OnBudgetClickListener onBudgetClickListener;

        public BudgetViewBaseHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {
            // Reports only when the bound data is a BudgetModel with a non-empty id and a listener
            // is set. Otherwise the click is ignored.
            Context context = itemView.getContext();
            if (getData() instanceof BudgetModel) {
                BudgetModel model = (BudgetModel) getData();
                String id = model.getId();
                if (!TextUtils.isEmpty(id) && onBudgetClickListener != null) {
                    onBudgetClickListener.onBudgetSelected(model, id);
                }
            }
        }

        protected void setOnBudgetClickListener(OnBudgetClickListener onBudgetClickListener) {
            this.onBudgetClickListener = onBudgetClickListener;
        }
    }

    public static class BudgetViewHolder extends BudgetViewBaseHolder {

        public TextView tvTitle;
        public TextView tvXLeft;
        public BudgetProgressBar pbBudget;
        public TextView tvDate;
        public ImageView ivSyncError;

        public BudgetViewHolder(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvXLeft = (TextView) view.findViewById(R.id.tvXLeft);
            pbBudget = (BudgetProgressBar) view.findViewById(R.id.pbBudget);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            ivSyncError = (ImageView) view.findViewById(R.id.ivSyncError);
            // The whole row is clickable.
            itemView.setOnClickListener(this);
        }
    }

    public static class BudgetViewMonthlyAllHolder extends BudgetViewBaseHolder implements BudgetViewMonthlyHolderParent {

        public TextView tvTitle;
        public LeftToSpendView ltsView;
        public BudgetProgressBar pbBudget;
        public TextView tvDate;
        public ImageView ivSyncError;
        public LinearLayout lBudgetContainer;
        public LinearLayout lBudgetChildrenContainer;
        /**
         * Child holders created with the parent, looked up by index in onBindChildren.
         */
        private List<BudgetViewMonthlyChildHolder> childHolders;

        /**
         * Belongs to this holder instance, so a recycled holder does not animate again.
         */
        private boolean wasAnimated;

        public BudgetViewMonthlyAllHolder(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            ltsView = (LeftToSpendView) view.findViewById(R.id.ltsView);
            pbBudget = (BudgetProgressBar) view.findViewById(R.id.pbBudget);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            ivSyncError = (ImageView) view.findViewById(R.id.ivSyncError);
            lBudgetContainer = (LinearLayout) view.findViewById(R.id.lBudgetContainer);
            lBudgetChildrenContainer = (LinearLayout) view.findViewById(R.id.lBudgetChildrenContainer);

            childHolders = new ArrayList<>();

            // Only the parent's own budget area is clickable. Each child registers its own click.
            lBudgetContainer.setOnClickListener(this);
        }

        @Override
        public BudgetViewMonthlyChildHolder getChildHolderAt(int position) {
            // Returns null when no holder has been stored at that index.
            return childHolders != null && childHolders.size() > position ? childHolders.get(position) : null;
        }

        @Override
        public void addChildHolder(BudgetViewMonthlyChildHolder childHolder) {
            if (childHolders != null) {
                childHolders.add(childHolder);
            }
        }

        @Override
        public void addChildView(View view) {
            if (lBudgetChildrenContainer != null) {
                lBudgetChildrenContainer.addView(view);
            }
        }

        @Override
        public void removeChildren() {
            if (lBudgetChildrenContainer != null) {
                lBudgetChildrenContainer.removeAllViews();
            }
        }
    }

    public static class BudgetViewMonthlyChildHolder extends BudgetViewBaseHolder {

        public TextView tvTitle;
        public BudgetProgressBar pbBudget;
        public TextView tvXLeft;
        public LinearLayout lBudgetContainer;

        public BudgetViewMonthlyChildHolder(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            pbBudget = (BudgetProgressBar) view.findViewById(R.id.pbBudget);
            tvXLeft = (TextView) view.findViewById(R.id.tvXLeft);
            lBudgetContainer = (LinearLayout) view.findViewById(R.id.lBudgetContainer);

            // The click target is the inner container, and the model comes from
            // onBindBudgetChildViewHolder.
            lBudgetContainer.setOnClickListener(this);
        }
    }

    /**
     * The operations onBindChildren needs from a row that holds nested child rows.
     */
    public interface BudgetViewMonthlyHolderParent {
        BudgetViewMonthlyChildHolder getChildHolderAt(int childPosition);

        void addChildHolder(BudgetViewMonthlyChildHolder childHolder);

        void addChildView(View childHolderView);

        void removeChildren();
    }

    public interface OnBudgetClickListener {
        /**
         * Called only with a model whose id is non-empty, together with that id.
         */
        void onBudgetSelected(BudgetModel model, String budgetId);
    }

}
