/*
 * Adapter delegate that creates and binds rows for BudgetParent items in a mixed list.
 * createViewHolder inflates the parent-category layout into a BudgetCategoryHolder that keeps a
 * link back to this delegate. Both bind entry points go to bindViewInternal, which does not read
 * payloads. Binding combines the item's record with the delegate's shared budget and formatter to
 * fill the title, the left-to-spend amount and caption, the period dates and the progress bar.
 * Listener and bound item are set last, so a click delivers the row's current item.
 */
package app.budget.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.BudgetProgressBar;
import com.garlalio.android.expensoor.widgets.LeftToSpendView;

import java.math.BigDecimal;
import java.util.List;

import app.dispatch.StringUtils;
import app.pdf.DateFormats;
import app.pdf.MoneyFormatter;
import app.pdf.TimeCache;
import app.sheet.SwitchingAnimatorListener;
import app.sort.SortFlags;
import app.callback.Callback;
import adapter.delegates.AdapterDelegate;
import adapter.holders.BaseViewHolder;
import budget.BudgetParent;
import budget.types.ItemStatus;
import app.time.DateValue;
import ipc.CharUtils;
import ui.Amount;
import ui.BudgetRecord;
import ui.TimespanModel;

public final class BudgetCategoryAdapter implements AdapterDelegate {

    public DateFormats amountFormatter;
    public TimespanModel budget;
    public MoneyFormatter formatter;
    public Callback listener;
    public List items;

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup viewGroup) {
        return new BudgetCategoryHolder(this, StringUtils.inflate(viewGroup, R.layout.adapter_item_budget_category_parent, viewGroup, false));
    }

    @Override
    public final boolean isForViewType(int i, Object obj) {
        // The size check comes first so get never runs past the end of the list; obj must be a
        // List.
        return i < ((List) obj).size() && ((List) obj).get(i) instanceof BudgetParent;
    }

    @Override
    public final void bindViewHolder(Object obj, int index, BaseViewHolder viewHolder) {
        bindViewInternal((List) obj, index, viewHolder, null);
    }

    @Override
    public final void bindViewHolderWithPayloads(Object obj, int index, BaseViewHolder viewHolder, List list) {
        bindViewInternal((List) obj, index, viewHolder, list);
    }

    public final void bindViewInternal(List items, int index, BaseViewHolder viewHolder, List payloads) {
        BudgetCategoryHolder holder = (BudgetCategoryHolder) viewHolder;
        BudgetParent item = (BudgetParent) items.get(index);
        View itemView = holder.itemView;
        Context context = holder.context;
        // Formatter and budget are read through the delegate stored in the holder rather than
        // through this.
        BudgetCategoryAdapter adapter = holder.adapter;

        BudgetProgressBar progressBar = holder.progressBar;
        ImageView syncIcon = holder.syncErrorIcon;
        BudgetRecord record = item.model;
        // 8 and 0 are View.GONE and View.VISIBLE, so the icon shows when the record has either a
        // sync error or a problem.
        syncIcon.setVisibility(!record.hasSyncError() && !record.hasProblem() ? 8 : 0);
        holder.titleText.setText(record.name + " " + CharUtils.formatBudgetAmount(record, adapter.formatter, adapter.budget));

        LeftToSpendView leftNode = holder.leftToSpendView;
        TimespanModel budget = adapter.budget;
        MoneyFormatter fmt = adapter.formatter;
        // The budget's includePlanned flag is passed to getBalance, so the same record can show
        // different balances under different budgets.
        BigDecimal left = record.getBalance(budget.includePlanned);
        BigDecimal leftAbs = left.abs();
        Amount amount = record.currency.clone();
        String amtText = fmt.formatCurrency(leftAbs, amount.name, -1);
        // Zero counts as left to spend. A balance of -12.50 is shown as "12.50" in red with the
        // overspent caption, because the absolute value is formatted.
        boolean positive = left.compareTo(BigDecimal.ZERO) >= 0;
        int captionRes = positive
                ? R.string.chart_left_to_spend
                : R.string.chart_overspent;
        int colorRes = positive
                ? R.color.telbelia_green
                : R.color.telbelia_red;
        leftNode.getTvAmount().setText(amtText);
        leftNode.getTvCaption().setText(captionRes);
        leftNode.getTvAmount().setTextColor(context.getColor(colorRes));
        leftNode.getTvCaption().setTextColor(context.getColor(colorRes));

        boolean inactive = record.status.equals(ItemStatus.INACTIVE);
        SortFlags state = CharUtils.computeProgress(record, adapter.budget, inactive);
        float progress = state.weight;
        // A blue progress color from computeProgress is replaced by green; any other color
        // resource is used as it is.
        int progressColor = context.getColor(state.index == R.color.telbelia_blue
                ? R.color.telbelia_green
                : state.index);
        DateValue now = new DateValue();
        // Today's date is lowercased for the bar label, which is only set below when the budget
        // span contains today.
        String nowText = DateFormats.formatSmartDate(context, now, true).toLowerCase();
        TextView dateNode = holder.dateText;
        DateValue start = TimeCache.getCached(record.periodStart);
        dateNode.setText(DateFormats.formatSmartDate(context, start, true) + " - " + DateFormats.formatSmartDate(context, TimeCache.getCached(record.periodEnd), true));
        progressBar.dateFillMode = state.enabled;
        progressBar.postInvalidate();
        progressBar.setBarColor(progressColor);
        progressBar.indicatorColor = progressColor;
        progressBar.indicatorPaint.setColor(progressColor);
        progressBar.postInvalidate();
        progressBar.setProgress(progress);
        BudgetProgressBar progressBarInvalidate = progressBar;
        // Outside the budget span the label is cleared with an empty string, so a recycled bar
        // drops the previous row's date.
        if (!budget.containsDate(new DateValue())) {
            progressBarInvalidate.barDate = "";
            progressBarInvalidate.postInvalidate();
        } else {
            progressBarInvalidate.barDate = nowText;
            progressBarInvalidate.postInvalidate();
        }
        // -1 marks "no today marker" for dates outside the span. Inside it, todayFraction gives
        // the marker position.
        float markerValue = -1.0F;
        if (budget.containsDate(new DateValue())) {
            markerValue = CharUtils.todayFraction(record);
        }
        progressBar.budgetDatePosition = markerValue;
        progressBar.postInvalidate();
        // The fill animation runs only on the first bind of a holder.
        if (!holder.animated ) {
            // Nothing in this code resets the flag, so a recycled holder shows new progress
            // through setProgress without animating.
            holder.animated = true;
            DecelerateInterpolator device = new DecelerateInterpolator();
            // Animates from 0 to the bound progress over 500 ms with deceleration. Each frame goes
            // to the update listener built for this bar with kind 4.
            progressBar.animator = ValueAnimator.ofFloat(0.0F, progress);
            progressBar.animator.setDuration(500L);
            progressBar.animator.setTarget(progressBar);
            progressBar.animator.setInterpolator(device);
            progressBar.animator.addUpdateListener(new SwitchingAnimatorListener(progressBar, 4));
            progressBar.animator.start();
        }

        // Records not yet loaded are dimmed to 35% opacity and disabled.
        itemView.setAlpha(record.loaded ? 1.0F : 0.35F);
        itemView.setEnabled(record.loaded);
        holder.setListener(this.listener);
        holder.boundItem = item;
    }
}
