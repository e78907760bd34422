/*
 * Abstract holder for a budget list item's views: title, date and remaining-amount texts, a sync
 * error icon and a BudgetProgressBar. Each is set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garlalio.android.expensoor.widgets.BudgetProgressBar;

public abstract class BudgetItemBase extends AppDataBinding {
  public final ImageView ivSyncError;

  public final BudgetProgressBar pbBudget;

  public final TextView tvDate;

  public final TextView tvTitle;

  public final TextView tvXLeft;

  public BudgetItemBase(DataBindingComponent _bindingComponent, View _root, ImageView ivSyncError,
      BudgetProgressBar pbBudget, TextView tvDate, TextView tvTitle, TextView tvXLeft) {
    super(_bindingComponent, _root, 0);
    this.ivSyncError = ivSyncError;
    this.pbBudget = pbBudget;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.tvXLeft = tvXLeft;
  }
}
