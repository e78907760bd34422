/*
 * Holds the editable values of a budget and checks them before saving. prepare trims the title in
 * place. validate then runs an ordered chain of field checks that records at most one error. After
 * that, for monthly budgets with interval 1 and either no filter or a category filter, it loads
 * existing budgets and adds an overlap error if another general budget conflicts. The id field
 * lets that check skip the budget being edited.
 */
package com.garlalio.android.expensoor.activities.budget;

import android.content.Context;
import android.database.Cursor;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.db.DbContract;
import com.garlalio.android.expensoor.forms.BaseForm;
import com.garlalio.android.expensoor.forms.FormField;
import com.garlalio.android.expensoor.forms.ValidationErrors;
import com.garlalio.android.expensoor.model.BudgetModel;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.model.budget.AccountsFilter;
import com.garlalio.android.expensoor.model.budget.BudgetRecurrence;
import com.garlalio.android.expensoor.model.budget.BudgetType;
import com.garlalio.android.expensoor.model.budget.CategoriesTagsFilter;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.DateHelper;
import com.garlalio.android.expensoor.viewmodels.Amount;
import com.garlalio.android.expensoor.viewmodels.ListItemButton;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Edit budget form.
 */
public class EditBudgetForm extends BaseForm {

    // budget filter
    public final FormField<CategoriesTagsFilter> categoriesTagsFilter = new FormField<>();
    public final FormField<AccountsFilter> accountsFilter = new FormField<>();
    public final FormField<List<String>> accounts = new FormField<>();
    public final FormField<List<String>> tags = new FormField<>();
    public final FormField<List<String>> categories = new FormField<>();
    // budget recurrence
    public final FormField<Integer> interval = new FormField<>();
    public final FormField<BudgetRecurrence.BudgetFrequency> frequency = new FormField<>();
    public final FormField<DateTime> startDate = new FormField<>();
    public final FormField<DateTime> endDate = new FormField<>();
    // other budget fields
    public final FormField<BudgetType> type = new FormField<>();
    public final FormField<String> title = new FormField<>();
    public final FormField<Boolean> rollover = new FormField<>();
    // list item recurrence
    public final ListItemButton viewRepeat = new ListItemButton();
    public final ListItemButton viewStartDate = new ListItemButton();
    public final ListItemButton viewEndDate = new ListItemButton();
    //Budget amount
    public Amount amount;
    public Amount rolloverAmount;
    // edit budget id
    public String id;
    // list item amount
    public final ListItemButton viewAmount = new ListItemButton();
    // list item title
    public final ListItemButton viewTitle = new ListItemButton();
    public final ListItemButton viewRolloverAmount = new ListItemButton();

    @Override
    protected void prepare() {
        // Writes the trimmed title back, so a title of only spaces becomes empty and then fails
        // the isEmpty check in validate.
        title.set(title.get().trim(), false);
    }

    @Override
    protected ValidationErrors validate(Context context) {

        // Each check below is an else-if, so at most one field error is added per call, in this
        // order: accounts, categories, tags, title, zero limit, limit range, rollover range, end
        // date. A title must have 1 to 300 characters, so 301 fails. Amounts use compareTo because
        // BigDecimal.equals also compares scale: 0.00 is not equal to ZERO but compares as 0, so
        // it still counts as a zero limit, which only DELTA budgets may have. Bounds are
        // exclusive, so an amount equal to MAX_AMOUNT or MIN_AMOUNT fails. End before start is
        // checked only for ONE_TIME budgets.
        ValidationErrors errors = new ValidationErrors();

        // validate accounts selection
        if (!accountsFilter.get().equals(AccountsFilter.NONE) && accounts.get().isEmpty()) {
            errors.addError(context.getString(R.string.budget_add_edit_error_accounts));
        } else if (((categoriesTagsFilter.get().equals(CategoriesTagsFilter.CATEGORIES) ||
                categoriesTagsFilter.get().equals(CategoriesTagsFilter.EXCEPT_CATEGORIES)) && categories.get().isEmpty())) {
            // validate categories selection
            errors.addError(context.getString(R.string.budget_add_edit_error_categories));
        } else if ((categoriesTagsFilter.get().equals(CategoriesTagsFilter.TAGS) ||
                categoriesTagsFilter.get().equals(CategoriesTagsFilter.EXCEPT_TAGS)) && tags.get().isEmpty()) {
            // validate tags selection
            errors.addError(context.getString(R.string.budget_add_edit_error_tags));
        } else if (title.get().isEmpty() || title.get().length() > 300) {
            // validate title
            errors.addError(context.getString(R.string.budget_add_edit_error_name));
        } else if (amount.amount.get().compareTo(BigDecimal.ZERO) == 0 && !type.get().equals(BudgetType.DELTA)) {
            // validate limit
            errors.addError(context.getString(R.string.budget_add_edit_error_limit_zero));
        } else if (amount.amount.get().compareTo(MAX_AMOUNT) >= 0 || amount.amount.get().compareTo(MIN_AMOUNT) <= 0) {
            // validate limit
            errors.addError(context.getString(R.string.budget_add_edit_error_limit_max));
        } else if (rolloverAmount.amount.get().compareTo(MAX_AMOUNT) >= 0 || rolloverAmount.amount.get().compareTo(MIN_AMOUNT) <= 0) {
            // validate rollover amount
            errors.addError(context.getString(R.string.budget_add_edit_error_limit_max));
        } else if(frequency.get().equals(BudgetRecurrence.BudgetFrequency.ONE_TIME) &&
                DateHelper.isBefore(endDate.get(), startDate.get())) {
            // validate dates
            errors.addError(context.getString(R.string.budget_add_edit_error_end_before_start));
        }

        // This block runs even when the chain above found an error, so a field error and an
        // overlap error can both be returned. interval.get().equals(1) compares against a boxed
        // Integer 1, so an interval of 2 skips the whole block.
        if ((categoriesTagsFilter.get().equals(CategoriesTagsFilter.NONE) || categoriesTagsFilter.get().equals(CategoriesTagsFilter.CATEGORIES)) && frequency.get().equals(BudgetRecurrence.BudgetFrequency.MONTHLY) && interval.get().equals(1)) {

            // load existing budgets for the current timespan
            FilteringSettings filteringSettings = ((App) context.getApplicationContext()).getApplicationComponent().createFilteringSettings();
            String from = filteringSettings.getTimespan().getStartDateString();
            String to = filteringSettings.getTimespan().getEndDateString();
            String today = DateFormatter.formatDateIso(LocalDate.now());

            BudgetModel budgetModel = new BudgetModel(context);

            // Existing budgets are loaded for the timespan in the app's filtering settings, not
            // this budget's own dates. from and to are repeated as three pairs to fill six
            // selection arguments, and today is sent as an ISO date query parameter on the URI.
            Cursor cursor = budgetModel.queryWithoutObserver(null, null, new String[]{from, to, from, to, from, to}, null, DbContract.BudgetsTable.CONTENT_URI_BUDGETS_LIST.buildUpon()
                    .appendQueryParameter("today", today)
                    .build()
            );

            List<BudgetModel> budgetModels = budgetModel.createList(cursor);

            // The cursor is closed right after createList, so the model list is fully built before
            // the cursor is released.
            cursor.close();

            for (BudgetModel b : budgetModels) {

                if (categoriesTagsFilter.get().equals(CategoriesTagsFilter.NONE)) {

                    // validate whether there is an overlap
                    if (b.isGeneralBudget() && !b.getId().equals(id)) {
                        // With no category filter, any other general budget counts as an overlap.
                        // If id is null, b.getId().equals(id) is false, so every general budget
                        // matches. The break keeps this to one overlap error.
                        errors.addError(context.getString(R.string.budget_add_edit_error_category_overlap));
                        break;
                    }

                } else if (categoriesTagsFilter.get().equals(CategoriesTagsFilter.CATEGORIES)) {

                    // validate whether there is an overlap
                    List<String> ids = b.getCategoriesField().getModelIds();

                    // An overlap needs another general category budget that shares a category id.
                    // Its ids [a, b] and the selected [b, c] are not disjoint because of b, so the
                    // error is added, while [a] against [c] passes.
                    if (b.isGeneralCategoryBudget() && !b.getId().equals(id) && !Collections.disjoint(ids, categories.get())) {
                        errors.addError(context.getString(R.string.budget_add_edit_error_category_overlap));
                        break;
                    }
                }
            }

        }

        return errors;
    }
}
