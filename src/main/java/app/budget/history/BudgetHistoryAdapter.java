/*
 * Binds a list of BudgetRecord entries into rows of the budget history screen. Each row shows an
 * icon, the period's date range, and a line saying how much was saved or exceeded. The icon and
 * text are red when the balance is below zero and blue otherwise. items is read by position and
 * must hold BudgetRecord objects, and the formatters come from the app component.
 */
package app.budget.history;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.r1_2;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.budget.details.BudgetHistoryActivity;

import app.click.ActionClickListener;
import app.di.AppComponent;
import app.pdf.DateFormats;
import app.pdf.MoneyFormatter;
import app.pdf.TimeCache;
import app.pdf.ViewUtils;
import recycler.RecyclerAdapterBase;
import recycler.RecyclerHolderBase;

import java.math.BigDecimal;
import java.util.ArrayList;

import text.TextUtils2;

import ui.BudgetRecord;

public final class BudgetHistoryAdapter extends RecyclerAdapterBase<RecyclerHolderBase> {
    public final BudgetHistoryActivity activity;
    public final BudgetHistoryActivity context;
    /**
     * getItemCount follows this list's size, so the adapter must be notified after the list
     * changes.
     */
    public ArrayList items = new ArrayList();

    public final DateFormats dateFormatter;
    public final MoneyFormatter amountFormatter;

    public BudgetHistoryAdapter(BudgetHistoryActivity context) {
        this.activity = context;
        this.context = context;

        AppComponent component = ((App) context.getApplicationContext()).appComponent;
        this.amountFormatter = component.getConverter();
        this.dateFormatter = component.getMapper();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerHolderBase holder, int position) {
        BudgetViewHolder budgetViewHolder = (BudgetViewHolder) holder;
        BudgetRecord element = (BudgetRecord) items.get(position);

        // set icon
        BigDecimal balance = element.getBalance(true);
        // BigDecimal.compareTo returns -1 only for a negative balance, so a zero balance counts as
        // saved.
        boolean isOver = -1 == balance.compareTo(BigDecimal.ZERO);

        budgetViewHolder.icon.setImageResource(isOver ? 2131231327 : 2131231286);
        Drawable drawable = budgetViewHolder.icon.getDrawable();

        ViewUtils.tintDrawable(drawable, activity.getResources().getColor(isOver ? R.color.telbelia_red : R.color.telbelia_blue));

        // set label
        budgetViewHolder.titleView.setText(dateFormatter.formatDateRange(TimeCache.getCached(element.periodStart), TimeCache.getCached(element.periodEnd), false));

        // set subtitle
        BigDecimal limit = element.getTotalLimit(true);
        // When r1_2.N(limit, ZERO) holds, the percent is fixed at 100. Otherwise the result of
        // r1_2.M(balance, limit) is scaled by 100, rounded and made positive. Example: a value of
        // -0.256 gives -25.6, which rounds to -26 and shows 26%.
        int percents = r1_2.N(limit, BigDecimal.ZERO)
                ? 100
                : Math.abs(Math.round(r1_2.M(balance, limit).floatValue() * 100));

        // The message picks the exceeded or saved wording and takes the balance without its sign,
        // formatted in the record's currency, plus the percent text.
        budgetViewHolder.subtitleView.setText(activity.getResources().
                getString(isOver ? R.string.budget_history_exceeded : R.string.budget_history_saved,
                        amountFormatter.formatCurrency(balance.abs(), element.currency.clone().name, -1),
                        TextUtils2.appendIntAndString(percents, "%", new StringBuilder())));

        budgetViewHolder.subtitleView.setTextColor(activity.getResources().
                getColor(isOver ? R.color.telbelia_red : R.color.telbelia_text_blue));

        // A new listener is set on each bind, so a recycled row acts for the record it now shows.
        budgetViewHolder.itemView.setOnClickListener(new ActionClickListener(9, this, budgetViewHolder));
    }

    @Override
    public RecyclerHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        // The child views are looked up once per holder here, not on each bind.
        View view = LayoutInflater.from(activity).inflate(R.layout.budgets_history_list_item, parent, false);
        BudgetViewHolder budgetViewHolder = new BudgetViewHolder(view);
        budgetViewHolder.icon = (ImageView) view.findViewById(R.id.ivIcon);
        budgetViewHolder.titleView = (TextView) view.findViewById(R.id.tvTitle);
        budgetViewHolder.subtitleView = (TextView) view.findViewById(R.id.tvSubtitle);
        return budgetViewHolder;
    }
}
