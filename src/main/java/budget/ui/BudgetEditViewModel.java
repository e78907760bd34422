/*
 * Holds the editable fields of a budget form as BindableValue objects and checks them before save.
 * prepare trims the name, createResult walks the fields in a fixed order and records the first
 * problem found, then separately looks for an existing monthly budget that covers the same
 * accounts, and showResult shows the message in a snackbar on the activity's content view.
 * existingBudgets must be filled by the recurrence loader before that overlap check can pass, and
 * a non-null editedBudgetId skips it.
 */
package budget.ui;

import android.content.Context;
import android.view.View;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.amount.binding.AmountViewModel;

import app.util3.AppUtils;

import budget.types.AccountScope;
import budget.types.AmountType;
import budget.types.CategoryScope;
import budget.types.RecurrenceInterval;

import app.time.DateValue;

import app.entry.EntryDetailsPresenter;

import ui.BudgetRecord;

import app.validation.BindableValue;
import app.validation.ValidatingAction;
import app.validation.ValidationResult;

public final class BudgetEditViewModel extends ValidatingAction {
    /**
     * Gives access to the activity, which showResult uses to find the content view and the overlap
     * message string.
     */
    public final BudgetEditHost host;
    public final BindableValue budgetScope = new BindableValue();
    public final BindableValue accountScope = new BindableValue();
    public final BindableValue accounts = new BindableValue();
    public final BindableValue tags = new BindableValue();
    public final BindableValue categories = new BindableValue();
    public final BindableValue frequency = new BindableValue();
    public final BindableValue periodType = new BindableValue();
    public final BindableValue startDate = new BindableValue();
    public final BindableValue endDate = new BindableValue();
    public final BindableValue limitType = new BindableValue();
    public final BindableValue name = new BindableValue();
    public final BindableValue rolloverEnabled = new BindableValue();
    /**
     * Each presenter carries a subtitleValue that BudgetChangeCallback writes formatted text into.
     */
    public final EntryDetailsPresenter periodRefresh = new EntryDetailsPresenter(25);
    public final EntryDetailsPresenter startDateRefresh = new EntryDetailsPresenter(25);
    public final EntryDetailsPresenter endDateRefresh = new EntryDetailsPresenter(25);
    public final EntryDetailsPresenter categoriesRefresh = new EntryDetailsPresenter(25);
    public final EntryDetailsPresenter nameRefresh = new EntryDetailsPresenter(25);
    public final EntryDetailsPresenter secondaryAmountRefresh = new EntryDetailsPresenter(25);
    public AmountViewModel primaryAmount;
    public AmountViewModel secondaryAmount;
    /**
     * Stays null until the loader delivers; while null, a monthly budget of scope NONE or
     * CATEGORIES with frequency 1 fails with the save error.
     */
    public ArrayList<BudgetRecord> existingBudgets;
    /**
     * When non-null, the overlap search in createResult is skipped.
     */
    public String editedBudgetId;

    public BudgetEditViewModel(BudgetEditHost host) {
        this.host = host;
    }

    @Override
    public final void prepare() {
        BindableValue bindableValue = this.name;
        // Trims the name in place, so that "  Rent " becomes "Rent".
        bindableValue.setValue(((String) bindableValue.b).trim(), false);
    }

    @Override
    public final void showResult(Context context, ValidationResult result) {
        EditBudgetActivity activity = this.host.activity;
        View findViewById = activity.findViewById(android.R.id.content);
        // The overlap error is recognised by comparing its text with the string resource and gets
        // a different snackbar call (-2 and true); any other message uses 0 and false.
        if (result.getMessage().equals(activity.getString(R.string.error_budget_overlapping))) {
            AppUtils.showSnackbar(findViewById, result.getMessage(), -2, true);
            return;
        }
        AppUtils.showSnackbar(findViewById, result.getMessage(), 0, false);
    }

    @Override
    public final ValidationResult createResult(Context context) {
        ValidationResult validationResult = new ValidationResult();
        // Checks run in this order and stop at the first failure: accounts, categories, tags,
        // name, zero limit, limit ranges, then dates.
        boolean equals = ((AccountScope) this.accountScope.b).equals(AccountScope.NONE);
        app.validation.ObservableValue periodTypeField = this.periodType;
        app.validation.ObservableValue categoriesField = this.categories;
        app.validation.ObservableValue accountsField = this.accounts;
        app.validation.ObservableValue budgetScopeField = this.budgetScope;
        // With a scope other than NONE the account list must not be empty.
        if (!equals && ((List) accountsField.b).isEmpty()) {
            validationResult.addMessage(context.getString(R.string.budget_add_edit_error_accounts));
        } else if (!((CategoryScope) budgetScopeField.b).equals(CategoryScope.CATEGORIES) && !((CategoryScope) budgetScopeField.b).equals(CategoryScope.EXCEPT_CATEGORIES)
                || !((List) categoriesField.b).isEmpty()) {
            // Tags are required only for TAGS and EXCEPT_TAGS, just as categories above are
            // required only for CATEGORIES and EXCEPT_CATEGORIES.
            if (!((CategoryScope) budgetScopeField.b).equals(CategoryScope.TAGS) && !((CategoryScope) budgetScopeField.b).equals(CategoryScope.EXCEPT_TAGS)
                    || !((List) this.tags.b).isEmpty()) {
                app.validation.ObservableValue nameField = this.name;
                // The name must be non-empty and at most 300 characters; a name of 301 characters
                // fails with the name error.
                if (!((String) nameField.b).isEmpty() && ((String) nameField.b).length() <= 300) {
                    // A zero primary amount is allowed only when limitType is DELTA.
                    if (((BigDecimal) this.primaryAmount.sourceField.b).compareTo(BigDecimal.ZERO) != 0 || ((AmountType) this.limitType.b).equals(AmountType.DELTA)) {
                        // Both amounts must lie strictly between MIN_AMOUNT and MAX_AMOUNT; a
                        // value equal to either bound fails with the limit error.
                        if (((BigDecimal) this.primaryAmount.sourceField.b).compareTo(ValidatingAction.MAX_AMOUNT) >= 0 || ((BigDecimal) this.primaryAmount.sourceField.b).compareTo(ValidatingAction.MIN_AMOUNT) <= 0) {
                            validationResult.addMessage(context.getString(R.string.budget_add_edit_error_limit_max));
                        } else if (((BigDecimal) this.secondaryAmount.sourceField.b).compareTo(ValidatingAction.MAX_AMOUNT) >= 0 || ((BigDecimal) this.secondaryAmount.sourceField.b).compareTo(ValidatingAction.MIN_AMOUNT) <= 0) {
                            validationResult.addMessage(context.getString(R.string.budget_add_edit_error_limit_max));
                        } else if (((RecurrenceInterval) periodTypeField.b).equals(RecurrenceInterval.ONE_TIME) && ((DateValue) this.endDate.b).withoutTime().isBefore(((DateValue) this.startDate.b).withoutTime())) {
                            validationResult.addMessage(context.getString(R.string.budget_add_edit_error_end_before_start));
                        }
                    } else {
                        validationResult.addMessage(context.getString(R.string.budget_add_edit_error_limit_zero));
                    }
                } else {
                    validationResult.addMessage(context.getString(R.string.budget_add_edit_error_name));
                }
            } else {
                validationResult.addMessage(context.getString(R.string.budget_add_edit_error_tags));
            }
        } else {
            validationResult.addMessage(context.getString(R.string.budget_add_edit_error_categories));
        }
        // A new monthly budget must not cover the same accounts (and categories) as an existing one
        if ((((CategoryScope) budgetScopeField.b).equals(CategoryScope.NONE) || ((CategoryScope) budgetScopeField.b).equals(CategoryScope.CATEGORIES))
                && ((RecurrenceInterval) periodTypeField.b).equals(RecurrenceInterval.MONTHLY) && ((Integer) this.frequency.b).equals(1)) {
            // This check runs even when an earlier message was added, so a result can carry two
            // messages.
            ArrayList<BudgetRecord> budgets = this.existingBudgets;
            // Without the loaded list the save error is returned at once.
            if (budgets == null) {
                validationResult.addMessage(context.getString(R.string.budget_add_edit_error_save));
                return validationResult;
            }
            if (this.editedBudgetId == null) {
                for (BudgetRecord budget : budgets) {
                    budget.getAccountIds();
                    if (((CategoryScope) budgetScopeField.b).equals(CategoryScope.NONE)) {
                        if (budget.isSimpleMonthly()) {
                            List selectedAccounts = (List) accountsField.b;
                            List budgetAccounts = budget.accountLinks.getResult();
                            // Accounts match as sets, checked by containsAll both ways, so [A, B]
                            // equals [B, A], while [A] against [A, B] does not match.
                            if (selectedAccounts.containsAll(budgetAccounts) && budgetAccounts.containsAll(selectedAccounts)) {
                                validationResult.addMessage(context.getString(R.string.error_budget_overlapping));
                                return validationResult;
                            }
                        }
                    } else if (((CategoryScope) budgetScopeField.b).equals(CategoryScope.CATEGORIES)) {
                        List budgetCategories = budget.categoryLinks.getResult();
                        if (budget.isCategoryMonthly()) {
                            List selectedAccounts = (List) accountsField.b;
                            List budgetAccounts = budget.accountLinks.getResult();
                            if (selectedAccounts.containsAll(budgetAccounts) && budgetAccounts.containsAll(selectedAccounts)
                                    && !Collections.disjoint(budgetCategories, (Collection) categoriesField.b)) {
                                validationResult.addMessage(context.getString(R.string.error_budget_overlapping));
                                return validationResult;
                            }
                        }
                    }
                }
                return validationResult;
            }
        }
        return validationResult;
    }
}
