/*
 * Supplies the edit screen's title by calling EditBudgetActivity.buildTitle for the held activity
 * on each request, with nothing cached here.
 */
package budget.ui;

import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity;

import app.ui.extras.TitleSource;

public final class BudgetTitleProvider implements TitleSource {
    public final EditBudgetActivity activity;

    public BudgetTitleProvider(EditBudgetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override  // app.ui.extras.TitleSource
    public String getTitle() {
        return EditBudgetActivity.buildTitle(this.activity);
    }
}
