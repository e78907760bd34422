/*
 * View holder for a single budget row. The constructor finds the title, left-amount text, date,
 * sync-error icon and progress bar in the given view once, and keeps the rows adapter that owns
 * it. Each id must be present in that view, since findViewById returns null for a missing id.
 */
package app.budget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.BudgetProgressBar;

import adapter.holders.BaseViewHolder;
import app.ui.adapters.EntryAndBudgetRowsAdapter;

public final class BudgetItemHolder extends BaseViewHolder {

    public final EntryAndBudgetRowsAdapter owner;
    public final TextView titleText;
    public final ImageView syncErrorIcon;
    public final BudgetProgressBar progressBar;
    public final TextView dateText;
    public final TextView leftText;

    public BudgetItemHolder(EntryAndBudgetRowsAdapter rowsAdapter, View view) {
        super(view);
        this.owner = rowsAdapter;
        this.titleText = (TextView) view.findViewById(R.id.tvTitle);
        this.leftText = (TextView) view.findViewById(R.id.tvXLeft);
        this.dateText = (TextView) view.findViewById(R.id.tvDate);
        this.syncErrorIcon = (ImageView) view.findViewById(R.id.ivSyncError);
        this.progressBar = (BudgetProgressBar) view.findViewById(R.id.pbBudget);
    }
}
