/*
 * View holder for a budget parent row. The constructor looks up the title, left-to-spend view,
 * progress bar, date text and sync-error icon once, so binding does not search the view tree
 * again. It keeps the delegate that created it, whose formatter and budget the binder reads.
 */
package app.budget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.BudgetProgressBar;
import com.garlalio.android.expensoor.widgets.LeftToSpendView;

import adapter.holders.BaseViewHolder;

public final class BudgetCategoryHolder extends BaseViewHolder {

    public final BudgetCategoryAdapter adapter;

    public final TextView titleText;
    public final LeftToSpendView leftToSpendView;
    public final BudgetProgressBar progressBar;
    public final TextView dateText;
    public final ImageView syncErrorIcon;
    /**
     * False on construction; BudgetCategoryAdapter sets it when the first bind starts the fill
     * animation.
     */
    public boolean animated;

    public BudgetCategoryHolder(BudgetCategoryAdapter budgetCategoryAdapter, View view) {
        super(view);
        this.adapter = budgetCategoryAdapter;
        this.titleText = (TextView) view.findViewById(R.id.tvTitle);
        this.leftToSpendView = (LeftToSpendView) view.findViewById(R.id.ltsView);
        this.progressBar = (BudgetProgressBar) view.findViewById(R.id.pbBudget);
        this.dateText = (TextView) view.findViewById(R.id.tvDate);
        this.syncErrorIcon = (ImageView) view.findViewById(R.id.ivSyncError);
    }
}
