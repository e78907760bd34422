/*
 * Builds a new server Budget from a BudgetModel in three steps. It copies the plain fields and one
 * amount chosen by type, then builds the recurrence, then adds the id lists the category/tag and
 * account filters select. Nothing is read back or cached; each call returns a fresh Budget.
 */
package com.garlalio.android.expensoor.sync.modelgenerator;

import com.garlalio.android.expensoor.model.BudgetModel;
import com.garlalio.android.expensoor.model.Model;
import com.garlalio.android.expensoor.model.budget.AccountsFilter;
import com.garlalio.android.expensoor.model.budget.BudgetRecurrence;
import com.garlalio.android.expensoor.model.budget.BudgetType;
import com.garlalio.android.expensoor.model.budget.CategoriesTagsFilter;
import com.telbelia.api.rest.model.Budget;
import com.telbelia.api.rest.model.Recurrence;

import java.util.ArrayList;
import java.util.List;

/**
 * A budget as the server takes it: the amount field of its type, rollover only when it recurs, and
 * the one category or tag list and the account list its filters name, as server ids.
 */
public class BudgetModelGenerator implements ModelGenerator<BudgetModel, Budget> {

    @Override
    public Budget appToApiModel(BudgetModel model) {
        Budget budget = new Budget();
        budget.setId(model.getEntityId());
        budget.setModified(model.getModified());
        budget.setDeleted(model.isDeleted());
        budget.setName(model.getName());
        // A null type is sent as REGULAR. Only one amount is set: DELTA sends delta, PERCENT sends
        // percent, and any other type sends limit. The other amount fields are left unset.
        BudgetType type = model.getType() != null ? model.getType() : BudgetType.REGULAR;
        if (type == BudgetType.DELTA) {
            budget.setDelta(model.getDelta());
        } else if (type == BudgetType.PERCENT) {
            budget.setPercent(model.getPercent());
        } else {
            budget.setLimit(model.getLimit());
        }
        // The type is matched by its string form through fromValue.
        budget.setType(Budget.Type.fromValue(type.toString()));
        budget.setCurrency(AccountModelGenerator.toApiCurrency(model.getCurrency()));
        budget.setOrder(model.getOrder());

        // The model's recurrence must be non-null, since its frequency is read right away.
        BudgetRecurrence budgetRecurrence = model.getRecurrence();
        Recurrence recurrence = new Recurrence();
        recurrence.setFrequency(Recurrence.Frequency.fromValue(budgetRecurrence.getFrequency().toString()));
        // For a ONE_TIME budget, interval, rollover and rollover amount are not set. For example,
        // a monthly budget sends its interval and rollover fields, while a one-time budget sends
        // only frequency, start and end (plus any by-rules).
        boolean oneTime = BudgetRecurrence.BudgetFrequency.ONE_TIME.equals(budgetRecurrence.getFrequency());
        if (!oneTime) {
            recurrence.setInterval(budgetRecurrence.getInterval());
            budget.setRollover(model.isRollover());
            budget.setRollover_amount(model.getRolloverAmount());
        }
        recurrence.setStart(budgetRecurrence.getStart());
        recurrence.setEnd(budgetRecurrence.getEnd());
        // byDay, byMonthDay and bySetPos are set only when non-empty; null or "" leaves the server
        // field unset.
        if (!isEmpty(budgetRecurrence.getByDay())) {
            recurrence.setByday(budgetRecurrence.getByDay());
        }
        if (!isEmpty(budgetRecurrence.getByMonthDay())) {
            recurrence.setBymonthday(budgetRecurrence.getByMonthDay());
        }
        if (!isEmpty(budgetRecurrence.getBySetPos())) {
            recurrence.setBysetpos(budgetRecurrence.getBySetPos());
        }
        budget.setRecurrence(recurrence);

        // Only one list is sent: categories, excluded categories (set_categories), tags or
        // excluded tags (set_tags). A null filter or any other value sends none of them.
        CategoriesTagsFilter filter = model.getCategoriesTagsFilter();
        if (filter == CategoriesTagsFilter.CATEGORIES) {
            budget.setCategories(entityIds(model.getCategoriesField().getModels()));
        } else if (filter == CategoriesTagsFilter.EXCEPT_CATEGORIES) {
            budget.set_categories(entityIds(model.getCategoriesField().getModels()));
        } else if (filter == CategoriesTagsFilter.TAGS) {
            budget.setTags(entityIds(model.getTagsField().getModels()));
        } else if (filter == CategoriesTagsFilter.EXCEPT_TAGS) {
            budget.set_tags(entityIds(model.getTagsField().getModels()));
        }
        AccountsFilter accountsFilter = model.getAccountsFilter();
        // ACCOUNTS sends the account ids and EXCEPT_ACCOUNTS sends them as exclusions
        // (set_accounts); any other filter sends no account list.
        if (accountsFilter == AccountsFilter.ACCOUNTS) {
            budget.setAccounts(entityIds(model.getAccountsField().getModels()));
        } else if (accountsFilter == AccountsFilter.EXCEPT_ACCOUNTS) {
            budget.set_accounts(entityIds(model.getAccountsField().getModels()));
        }
        return budget;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Keeps the models' order; an empty model list gives an empty id list.
     */
    private static List<String> entityIds(List<? extends Model<?>> models) {
        List<String> ids = new ArrayList<>();
        for (Model<?> linked : models) {
            ids.add(linked.getEntityId());
        }
        return ids;
    }
}
