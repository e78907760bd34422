/*
 * Shows a list of past budgets, one row each: an icon, the budget's period as the title, and a
 * subtitle saying how much was saved or overspent and what share of the limit that is. Tapping a
 * row opens that budget's details. The formatters are fetched from the application's component
 * when the adapter is built. The rows come from changeModels, and onBindViewHolder fills each row
 * from the list entry at its position.
 */
package com.garlalio.android.expensoor.activities.budget;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.budget.details.BudgetDetailsActivity;
import app.di.AppComponent;
import com.garlalio.android.expensoor.model.BudgetModel;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.NumberHelper;
import com.garlalio.android.expensoor.utils.UiHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BudgetHistoryListAdapter extends RecyclerView.Adapter<BudgetHistoryListAdapter.ViewHolder> {

  private final Activity activity;

  private final CurrencyFormatter currencyFormatter;
  private final DateFormatter dateFormatter;

  /**
   * Starts empty, so the list shows no rows until changeModels supplies data.
   */
  private List<BudgetModel> budgetModels = new ArrayList<>();

  private Context context;

  public class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivIcon;
    public TextView tvTitle;
    public TextView tvSubtitle;

    public ViewHolder(View v) {
      super(v);
      ivIcon = v.findViewById(R.id.ivIcon);
      tvTitle = v.findViewById(R.id.tvTitle);
      tvSubtitle = v.findViewById(R.id.tvSubtitle);
    }
  }

  /**
   * The activity also serves as the context for inflating views and reading resources. Its
   * application context must be App, because the formatters are fetched from App's component.
   */
  public BudgetHistoryListAdapter(final Activity activity) {
    this.context = activity;
    this.activity = activity;

    AppComponent applicationComponent =
            ((App) context.getApplicationContext()).getApplicationComponent();

    currencyFormatter = applicationComponent.createCurrencyFormatter();
    dateFormatter = applicationComponent.createDateFormatter();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(context).inflate(R.layout.budgets_history_list_item, parent, false);
    return new ViewHolder(v);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    final BudgetModel model = budgetModels.get(position);
    BigDecimal difference = model.calculateDifference(true);
    // Only a negative difference counts as exceeded, so a difference of exactly zero is shown as
    // saved.
    boolean exceeded = -1 == difference.compareTo(BigDecimal.ZERO);

    holder.ivIcon.setImageResource(exceeded ? R.drawable.telbelia_2_icon_warning : R.drawable.telbelia_2_icon_budget);
    UiHelper.changeDrawableColor(holder.ivIcon.getDrawable(),
            context.getResources().getColor(exceeded ? R.color.telbelia_red : R.color.telbelia_blue));

    holder.tvTitle.setText(dateFormatter.formatPeriod(model.getFromAsDate(), model.getToAsDate(), false));

    BigDecimal limit = model.calculateLimit(true);
    // The percentage of the limit is shown without a sign: a difference of -50 against a limit of
    // 200 gives -0.25, which becomes 25%. A zero limit skips the division and shows 100%.
    String percentage = (NumberHelper.equalsZero(limit) ? 100 : Math.abs(Math.round(NumberHelper.divide(difference, limit).floatValue() * 100))) + "%";

    // The amount is shown as an absolute value because the exceeded or saved wording already
    // carries the sign.
    holder.tvSubtitle.setText(
            context.getResources().getString(exceeded ? R.string.budget_history_exceeded : R.string.budget_history_saved,
                    currencyFormatter.format(difference.abs(), model.getCurrency()), percentage));
    holder.tvSubtitle.setTextColor(context.getResources().getColor(exceeded ? R.color.telbelia_red : R.color.telbelia_text_blue));

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The position is read when the row is tapped rather than captured at bind time, so the
        // row opens the budget it currently shows.
        activity.startActivity(BudgetDetailsActivity.createIntent(activity,
                budgetModels.get(holder.getAdapterPosition()).getId()));
      }
    });
  }

  @Override
  public int getItemCount() {
    return budgetModels.size();
  }

  public void changeModels(List<BudgetModel> budgetModels) {
    // The given list is kept as is rather than copied, and every row is rebound.
    this.budgetModels = budgetModels;
    notifyDataSetChanged();
  }
}
