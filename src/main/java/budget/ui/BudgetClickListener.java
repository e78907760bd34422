/*
 * Routes every click on the budget edit screen to one action, chosen by the actionId fixed at
 * construction, and acts on the hosting EditBudgetActivity and its view model. Scope buttons write
 * the budget scope into the view model and expand the matching filter row. Other actions open a
 * date picker, the repeat dialog, a text input or a pro-limit dialog, or close the screen. The
 * rest start a child activity for a result, each with its own request code so the results can be
 * told apart.
 */
package budget.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.AddCategoryActivity;
import com.garlalio.android.expensoor.activities.AddTagActivity;
import com.garlalio.android.expensoor.activities.KeypadActivity;
import com.garlalio.android.expensoor.activities.account.AccountAddActivity;
import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity;

import java.math.BigDecimal;
import java.util.HashMap;

import app.amount.binding.AmountViewModel;
import app.dialog.AccountLimitType;
import app.dialog.DatePickerFragment;
import app.dialog.InputDialog;
import app.dialog.ProLimitDialog;
import app.items.ItemBase;
import app.items.TransferItem;
import app.ui.keypad.AmountMathDisplay;
import app.ui.keypad.KeypadDefaultMode;
import app.ui.keypad.PercentageDisplay;
import budget.types.AmountType;
import budget.types.CategoryScope;
import budget.types.RecurrenceInterval;
import app.time.DateValue;
import app.keypad.KeypadMode;
import app.keypad.KeypadSettings;
import app.keypad.PercentKeypadView;
import ui.Amount;
import ui.EntryRecord;
import ui.KeyedType;
import ui.RecordType;

public final class BudgetClickListener implements View.OnClickListener {
    /**
     * Selects the action: 0 to 13 each have their own branch, and any other value opens the
     * add-category screen.
     */
    public final int actionId;
    public final EditBudgetActivity activity;

    public BudgetClickListener(EditBudgetActivity activity, int actionId) {
        super();
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        KeypadMode action2Mode = KeypadMode.MODE_ACTION2;
        KeypadMode action1Mode = KeypadMode.MODE_ACTION1;
        KeypadMode defaultMode = KeypadMode.MODE_DEFAULT;
        EditBudgetActivity host = this.activity;
        switch(this.actionId) {
            // Opens the add-tag screen for expense entries with no category, prefilled with the
            // tag search text as the new tag's name, under request code 4.
            case 0: {
                Context context = host.getBaseContext();
                RecordType type = RecordType.EXPENSE;
                String query = host.tagSearch.getSearchQuery();
                int tagRequestCode = AddTagActivity.REQUEST_CODE;
                Intent intent = new Intent(context, AddTagActivity.class);
                intent.putExtra("entry_type", type);
                intent.putExtra("category_id", (String) null);
                intent.putExtra("name", query);
                host.startActivityForResult(intent, 4);
                return;
            }
            case 1: {
                // Clearing the scope needs no filter row, so unlike cases 2 to 5 none is expanded.
                host.viewModel.budgetScope.setValue(CategoryScope.NONE, true);
                return;
            }
            case 2: {
                // Expands the categories row before switching the scope so the chosen categories
                // can be picked; cases 3 to 5 do the same with the categories or tags row.
                host.filterGroup.expand(host.categoriesRow);
                host.viewModel.budgetScope.setValue(CategoryScope.CATEGORIES, true);
                return;
            }
            case 3: {
                host.filterGroup.expand(host.categoriesRow);
                host.viewModel.budgetScope.setValue(CategoryScope.EXCEPT_CATEGORIES, true);
                return;
            }
            case 4: {
                host.filterGroup.expand(host.tagsRow);
                host.viewModel.budgetScope.setValue(CategoryScope.TAGS, true);
                return;
            }
            case 5: {
                host.filterGroup.expand(host.tagsRow);
                host.viewModel.budgetScope.setValue(CategoryScope.EXCEPT_TAGS, true);
                return;
            }
            case 6: {
                // Passes the current period and count under the keys the repeat dialog reads back:
                // the period goes in as "frequency" and the count as "interval".
                int interval = (Integer) host.viewModel.frequency.value;
                RecurrenceInterval period = (RecurrenceInterval) host.viewModel.periodType.value;
                RepeatDialogFragment dialog = new RepeatDialogFragment();
                Bundle args = new Bundle();
                args.putSerializable("frequency", period);
                args.putInt("interval", interval);
                dialog.setArguments(args);
                dialog.show(host.getSupportFragmentManager(), "repeat");
                return;
            }
            case 7: {
                // The start and end pickers open on the current dates and are told apart by their
                // fragment tags "start_date" and "end_date".
                DatePickerFragment.newInstance((DateValue) host.viewModel.startDate.value).show(host.getSupportFragmentManager(), "start_date");
                return;
            }
            case 8: {
                host.finish();
                return;
            }
            case 9: {
                DatePickerFragment.newInstance((DateValue) host.viewModel.endDate.value).show(host.getSupportFragmentManager(), "end_date");
                return;
            }
            case 10: {
                int budgetRequestCode = EditBudgetActivity.REQUEST_CODE;
                // Maps each keypad mode to its display: default to plain entry, action 1 to amount
                // math and action 2 to percentage.
                HashMap modes = new HashMap<>();
                modes.put(defaultMode, KeypadDefaultMode.class);
                modes.put(action1Mode, AmountMathDisplay.class);
                modes.put(action2Mode, PercentageDisplay.class);
                BudgetEditViewModel model = host.viewModel;
                AmountViewModel amountModel = model.primaryAmount;
                Amount amount = (Amount) amountModel.currencyField.value;
                BigDecimal source = (BigDecimal) amountModel.sourceField.value;
                AmountType limitType = (AmountType) model.limitType.value;
                TransferItem item = new TransferItem(amount, source, null);
                AmountType regular = AmountType.REGULAR;
                // The limit type is stored in the item's account field, and the mode choice below
                // reads it back from there.
                item.account = limitType;
                int typeCode = EntryRecord.typeToCode(RecordType.BUDGET);
                KeypadSettings settings = new KeypadSettings(modes, typeCode, item);
                settings.keypadViewClass = PercentKeypadView.class;
                // Open the keypad in the mode that matches the budget's amount type.
                KeyedType selectedType = item.account;
                // For example, a PERCENT budget opens in MODE_ACTION2, which the map ties to
                // PercentageDisplay; DELTA gives MODE_ACTION1 and AmountMathDisplay, and any other
                // type gives the default mode.
                if(selectedType.equals(AmountType.DELTA)) {
                    settings.defaultMode = action1Mode;
                }
                else if(selectedType.equals(AmountType.PERCENT)) {
                    settings.defaultMode = action2Mode;
                }
                else {
                    settings.defaultMode = defaultMode;
                }

                settings.theme = R.style.AppTheme_Blue;
                // Request code 1 marks the primary amount result, and case 12 uses 2 for the
                // secondary amount.
                host.startActivityForResult(KeypadActivity.createIntent(host.getBaseContext(), settings), 1);
                return;
            }
            case 11: {
                InputDialog.newInstance(host.getString(R.string.budget_add_edit_name), (String) host.viewModel.name.value, "text", null).show(host.getSupportFragmentManager(), "title");
                return;
            }
            case 12: {
                int budgetRequestCode = EditBudgetActivity.REQUEST_CODE;
                HashMap modes = new HashMap<>();
                modes.put(defaultMode, KeypadDefaultMode.class);
                modes.put(action1Mode, AmountMathDisplay.class);
                modes.put(action2Mode, PercentageDisplay.class);
                // The secondary amount uses a plain item with no limit type and the default keypad
                // view, so no default mode is chosen; percent and fraction entry are switched on
                // instead.
                AmountViewModel amountModel = host.viewModel.secondaryAmount;
                Amount amount = (Amount) amountModel.currencyField.value;
                BigDecimal source = (BigDecimal) amountModel.sourceField.value;
                ItemBase item = new ItemBase(amount, source, null);
                int typeCode = EntryRecord.typeToCode(RecordType.BUDGET);
                KeypadSettings settings = new KeypadSettings(modes, typeCode, item);
                settings.allowPercent = true;
                settings.allowFraction = true;
                settings.theme = R.style.AppTheme_Blue;
                host.startActivityForResult(KeypadActivity.createIntent(host.getBaseContext(), settings), 2);
                return;
            }
            case 13: {
                int budgetRequestCode = EditBudgetActivity.REQUEST_CODE;
                // Users whose accounts are limited get the pro-limit dialog; all others get the
                // add-account screen, opened with request code 5 and the account search text.
                if(host.userSession.currentUser.isAccountsLimited()) {
                    ProLimitDialog.newInstance(AccountLimitType.ACCOUNT).show(host.getSupportFragmentManager(), "accounts_limit");
                }
                else {
                    host.startActivityForResult(AccountAddActivity.newIntent(host.getBaseContext(), host.accountSearch.getSearchQuery()), 5);
                }

                return;
            }
            default: {
                // Any actionId not listed above opens the add-category screen for expenses with
                // request code 3, prefilled from the category search.
                host.startActivityForResult(AddCategoryActivity.createIntent(host, RecordType.EXPENSE, host.categorySearch.getSearchQuery()), 3);
                return;
            }
        }
    }
}
