/*
 * Maps budgets between the remote REST Budget model and the local BudgetRecord during sync, in
 * both directions. resolve checks an incoming budget for a parent budget, tags, categories or
 * accounts that are not stored locally, queues a fetch for each, and clears the matching id cache
 * when it does. apply copies the remote budget onto the local record. It translates enum-like
 * values and turns referenced remote ids into local row ids through those caches, which it
 * rebuilds from the database when they are null. toModel goes the other way and builds an outgoing
 * Budget from a local record.
 */
package app.sync.mapping;

import android.content.Context;
import android.database.Cursor;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.action.Action;
import com.garlalio.android.expensoor.sync.resource.AccountsResource;
import com.garlalio.android.expensoor.sync.resource.BudgetsResource;
import com.garlalio.android.expensoor.sync.resource.CategoriesResource;
import com.garlalio.android.expensoor.sync.resource.TagsResource;
import com.telbelia.api.rest.model.Budget;
import com.telbelia.api.rest.model.BudgetProblem;
import com.telbelia.api.rest.model.Currency;
import com.telbelia.api.rest.model.Recurrence;

import app.sync.base.RepeatRules;

import logging.AppLog;

import app.dispatch.StringUtils;
import app.sync.action.SyncOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import recurrence.BudgetRecurrence;

import app.sync.queue.SyncQueue;

import ui.Account2;
import ui.Amount;
import ui.BaseEntity;
import ui.BatchOperationList;
import ui.BudgetRecord;
import ui.TagRecord;
import ui.CategoryModel;

import app.query.BaseSource;

import budget.types.AccountScope;
import budget.types.AmountType;
import budget.types.CategoryScope;
import budget.types.ItemStatus;
import budget.types.RecurrenceInterval;

import app.json.JsonSerializer;

public final class BudgetSyncMapper extends RepeatRules {
    // Caches of remote entity id -> local row id; reset whenever a missing item is requested
    public HashMap tagIds;
    public HashMap categoryIds;
    public HashMap accountIds;

    /**
     * Returns the entityId of each given entity in list order, for the outgoing tag, category and
     * account lists. An empty list gives an empty result, and every element must be a BaseEntity
     * or the cast fails.
     */
    public static ArrayList collectIds(List entities) {
        ArrayList entityIds = new ArrayList();
        Iterator it = entities.iterator();
        while (it.hasNext()) {
            entityIds.add(((BaseEntity) it.next()).entityId);
        }
        return entityIds;
    }

    /**
     * Supplies the remote id of a budget, read straight from getId.
     */
    @Override
    public String idOf(Object remoteData) {
        return ((Budget) remoteData).getId();
    }

    /**
     * Checks one incoming budget for references to rows that are not stored locally and enqueues a
     * single-item fetch for each. It changes no local data besides clearing id caches. Each
     * missing id gets its own request list and enqueue call, so a budget with three unknown tags
     * enqueues three separate requests.
     */
    @Override
    public void resolve(Object remoteData, BaseEntity localData, ArrayList children, SyncQueue syncQueue, Action.SyncParams syncParams) {
        Budget budget = (Budget) remoteData;
        BudgetRecord budgetRecord = (BudgetRecord) localData;
        // A null parent, or a parent equal to the budget's own id, means there is no parent to
        // look up. Otherwise the parent counts as known if it already has a local row or matches
        // the entityId of one of the children records, so a parent present among the children is
        // not fetched again.
        if (!(budget.getParent() == null || budget.getId().equals(budget.getParent()))) {
            boolean parentKnown = budgetRecord.getLocalIdByEntityId(budget.getParent()) != null;
            Iterator it = children.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((BudgetRecord) it.next()).entityId.equals(budget.getParent())) {
                    parentKnown = true;
                    break;
                }
            }
            if (!parentKnown) {
                AppLog.logger.debug("Budget's parent %s has to be retrieved.", budget.getParent());
                ArrayList requests = new ArrayList();
                SyncOperation operation = SyncOperation.GET_LIST_ITEM;
                Action.SyncParams params = new Action.SyncParams();
                params.setId(budget.getParent());
                requests.add(new SyncAdapterRequest(BudgetsResource.class, operation, params));
                syncQueue.enqueue(requests);
            }
        }
        // The inclusion list wins over the exclusion list when both are present, in the same order
        // apply uses to pick the scope; with neither list, the loop does nothing.
        List<String> tagEntityIds = new ArrayList<>();
        if (budget.getTags() != null) {
            tagEntityIds = budget.getTags();
        } else if (budget.get_tags() != null) {
            tagEntityIds = budget.get_tags();
        }
        // Tag lookups go through TagRecord, the same model applyRemote builds the tag id map from.
        TagRecord tagModel = new TagRecord(budgetRecord.appContext);
        Iterator<String> tagIterator = tagEntityIds.iterator();
        while (tagIterator.hasNext()) {
            String tagId = tagIterator.next();
            if (tagModel.findByEntityId(tagId) == null) {
                AppLog.logger.debug("Budget's tag %s has to be retrieved.", tagId);
                ArrayList requests = new ArrayList();
                SyncOperation operation = SyncOperation.GET_LIST_ITEM;
                Action.SyncParams params = new Action.SyncParams();
                params.setId(tagId);
                StringUtils.addRequest(TagsResource.class, operation, params, requests);
                syncQueue.enqueue(requests);
                // Clearing the cache makes the next apply reload tag ids from the database, so the
                // fetched tag's local id can be picked up once it is stored.
                this.tagIds = null;
            }
        }
        List<String> categoryEntityIds = new ArrayList<>();
        if (budget.getCategories() != null) {
            categoryEntityIds = budget.getCategories();
        } else if (budget.get_categories() != null) {
            categoryEntityIds = budget.get_categories();
        }
        CategoryModel categoryModel = new CategoryModel(budgetRecord.appContext);
        Iterator<String> categoryIterator = categoryEntityIds.iterator();
        while (categoryIterator.hasNext()) {
            String categoryId = categoryIterator.next();
            if (categoryModel.findByEntityId(categoryId) == null) {
                AppLog.logger.debug("Budget's category %s has to be retrieved.", categoryId);
                ArrayList requests = new ArrayList();
                SyncOperation operation = SyncOperation.GET_LIST_ITEM;
                Action.SyncParams params = new Action.SyncParams();
                params.setId(categoryId);
                StringUtils.addRequest(CategoriesResource.class, operation, params, requests);
                syncQueue.enqueue(requests);
                // Same cache reset for categories, so apply reloads category ids.
                this.categoryIds = null;
            }
        }
        List<String> accounts = new ArrayList<>();
        if (budget.getAccounts() != null) {
            accounts = budget.getAccounts();
        } else if (budget.get_accounts() != null) {
            accounts = budget.get_accounts();
        }
        Account2 accountModel = new Account2(budgetRecord.appContext);
        Iterator<String> accountIterator = accounts.iterator();
        while (accountIterator.hasNext()) {
            String accountId = accountIterator.next();
            if (accountModel.findByEntityId(accountId) == null) {
                AppLog.logger.debug("Budget's account %s has to be retrieved.", accountId);
                ArrayList requests = new ArrayList();
                SyncOperation operation = SyncOperation.GET_LIST_ITEM;
                Action.SyncParams params = new Action.SyncParams();
                params.setId(accountId);
                StringUtils.addRequest(AccountsResource.class, operation, params, requests);
                syncQueue.enqueue(requests);
                // Same cache reset for accounts, so apply reloads account ids.
                this.accountIds = null;
            }
        }
    }

    /**
     * Builds the outgoing remote budget from the local record. The planned rollover amount is
     * always sent as null, and the rollover override stays null unless the budget recurs.
     */
    @Override
    public Object toModel(BaseEntity localData) {
        BudgetRecord budgetRecord = (BudgetRecord) localData;
        Budget budget = new Budget();
        Recurrence.Frequency frequency = null;
        budget.setRollover_amount_planned(null);
        budget.setRollover_override(null);
        budget.setId(budgetRecord.entityId);
        budget.setModified(budgetRecord.dateModified);
        budget.setDeleted(budgetRecord.deleted);
        budget.setName(budgetRecord.name);
        // Only the amount field that matches the budget type is set: DELTA sends delta, PERCENT
        // sends percent, and every other type, REGULAR or not, sends limit. The type line below
        // uses the same three-way split.
        if (budgetRecord.budgetType.equals(AmountType.DELTA)) {
            budget.setDelta(budgetRecord.delta);
        } else if (budgetRecord.budgetType.equals(AmountType.PERCENT)) {
            budget.setPercent(budgetRecord.percent);
        } else {
            budget.setLimit(budgetRecord.limit);
        }
        budget.setType(budgetRecord.budgetType.equals(AmountType.DELTA) ? Budget.Type.DELTA : budgetRecord.budgetType.equals(AmountType.PERCENT) ? Budget.Type.PERCENT : Budget.Type.REGULAR);
        // The currency is read from a clone of the record's Amount: its name becomes the code, its
        // amount the rate and its inverted flag the fixed flag.
        Amount amount = budgetRecord.currency.clone();
        Currency currency = new Currency();
        currency.setCode(amount.name);
        currency.setRate(amount.amount);
        currency.setFixed(amount.inverted);
        budget.setCurrency(currency);
        // Rollover values are sent only for recurring budgets; a ONE_TIME budget keeps the null
        // rollover_override set above.
        if (!((RecurrenceInterval) budgetRecord.recurrence.frequency).equals(RecurrenceInterval.ONE_TIME)) {
            budget.setRollover(budgetRecord.rollover);
            budget.setRollover_amount(budgetRecord.rolloverAmount);
            budget.setRollover_override(budgetRecord.rolloverOverridden);
        }
        Recurrence recurrence = new Recurrence();
        // WEEKLY2, MONTHLY2 and YEARLY2 are the local counterparts of the remote WEEKLY, MONTHLY
        // and YEARLY frequencies.
        if (((RecurrenceInterval) budgetRecord.recurrence.frequency).equals(RecurrenceInterval.DAILY)) {
            frequency = Recurrence.Frequency.DAILY;
        } else if (((RecurrenceInterval) budgetRecord.recurrence.frequency).equals(RecurrenceInterval.WEEKLY2)) {
            frequency = Recurrence.Frequency.WEEKLY;
        } else if (((RecurrenceInterval) budgetRecord.recurrence.frequency).equals(RecurrenceInterval.MONTHLY2)) {
            frequency = Recurrence.Frequency.MONTHLY;
        } else if (((RecurrenceInterval) budgetRecord.recurrence.frequency).equals(RecurrenceInterval.YEARLY2)) {
            frequency = Recurrence.Frequency.YEARLY;
        } else if (((RecurrenceInterval) budgetRecord.recurrence.frequency).equals(RecurrenceInterval.ONE_TIME)) {
            frequency = Recurrence.Frequency.ONE_TIME;
        }
        recurrence.setFrequency(frequency);
        // A one-time recurrence is sent without an interval.
        if (!recurrence.getFrequency().equals(Recurrence.Frequency.ONE_TIME)) {
            recurrence.setInterval(budgetRecord.recurrence.interval);
        }
        recurrence.setStart((String) budgetRecord.recurrence.start);
        recurrence.setEnd((String) budgetRecord.recurrence.end);
        // Rule parts are set only when non-empty, so an empty string and null both leave the
        // remote field unset.
        if (!(((String) budgetRecord.recurrence.byDay) == null || ((String) budgetRecord.recurrence.byDay).isEmpty())) {
            recurrence.setByday((String) budgetRecord.recurrence.byDay);
        }
        if (!(((String) budgetRecord.recurrence.byMonthDay) == null || ((String) budgetRecord.recurrence.byMonthDay).isEmpty())) {
            recurrence.setBymonthday((String) budgetRecord.recurrence.byMonthDay);
        }
        if (!(((String) budgetRecord.recurrence.bySetPos) == null || ((String) budgetRecord.recurrence.bySetPos).isEmpty())) {
            recurrence.setBysetpos((String) budgetRecord.recurrence.bySetPos);
        }
        budget.setRecurrence(recurrence);
        // The category filter decides which list is sent. TAGS and CATEGORIES fill the plain
        // fields, EXCEPT_TAGS and EXCEPT_CATEGORIES fill the underscore-prefixed fields, and any
        // other filter sends neither list.
        if (budgetRecord.categoriesFilter.equals(CategoryScope.TAGS)) {
            budget.setTags(collectIds(budgetRecord.tagLinks.getSources()));
        } else if (budgetRecord.categoriesFilter.equals(CategoryScope.EXCEPT_TAGS)) {
            budget.set_tags(collectIds(budgetRecord.tagLinks.getSources()));
        }
        if (budgetRecord.categoriesFilter.equals(CategoryScope.CATEGORIES)) {
            budget.setCategories(collectIds(budgetRecord.categoryLinks.getSources()));
        } else if (budgetRecord.categoriesFilter.equals(CategoryScope.EXCEPT_CATEGORIES)) {
            budget.set_categories(collectIds(budgetRecord.categoryLinks.getSources()));
        }
        // Accounts follow the same rule with their own filter, independent of the category filter.
        if (budgetRecord.accountsFilter.equals(AccountScope.ACCOUNTS)) {
            budget.setAccounts(collectIds(budgetRecord.accountLinks.getSources()));
        } else if (budgetRecord.accountsFilter.equals(AccountScope.EXCEPT_ACCOUNTS)) {
            budget.set_accounts(collectIds(budgetRecord.accountLinks.getSources()));
        }
        return budget;
    }

    /**
     * Copies an incoming budget onto the local record and returns that record. Identity,
     * modification date, deletion flag and syncState 1 are always written. A deleted budget
     * returns right after that, so its other local fields stay as they were.
     */
    @Override
    public Object apply(Object remoteData, BaseEntity localData, BatchOperationList batchOperationList, ArrayList children, Action.SyncParams syncParams) {
        CategoryScope scope;
        List<String> tagEntityIds;
        List<String> categoryEntityIds;
        AccountScope accountScope;
        Budget budget = (Budget) remoteData;
        BudgetRecord budgetRecord = (BudgetRecord) localData;
        budgetRecord.deleted = budget.getDeleted();
        budgetRecord.dateModified = budget.getModified();
        budgetRecord.entityId = budget.getId();
        budgetRecord.syncState = 1;
        if (budgetRecord.deleted) {
            return budgetRecord;
        }
        // Parent linking happens only for a record whose loaded flag is false and whose budget has
        // a real parent. If the parent has no local row yet, a BudgetUpdateTask holding the record
        // and the remote budget is registered as a callback on the batch, and parentId is left
        // unchanged here.
        if (!budgetRecord.loaded && !(budget.getParent() == null || budget.getId().equals(budget.getParent()))) {
            String localIdByEntityId = budgetRecord.getLocalIdByEntityId(budget.getParent());
            if (localIdByEntityId == null) {
                batchOperationList.addCallback(new BudgetUpdateTask(budgetRecord, budget));
            } else {
                budgetRecord.parentId = localIdByEntityId;
            }
        }
        budgetRecord.name = budget.getName();
        budgetRecord.limit = budget.getLimit();
        budgetRecord.plannedLimit = budget.getLimit_planned();
        budgetRecord.amount = budget.getAmount();
        budgetRecord.plannedAmount = budget.getPlanned();
        budgetRecord.currency = RepeatRules.currencyOf(budget.getCurrency()).clone();
        budgetRecord.periodStart = budget.getFrom();
        budgetRecord.periodEnd = budget.getTo();
        budgetRecord.rollover = budget.getRollover();
        budgetRecord.rolloverOverridden = budget.getRollover_override();
        budgetRecord.rolloverAmount = budget.getRollover_amount();
        budgetRecord.plannedRolloverAmount = budget.getRollover_amount_planned();
        RecurrenceInterval recurrenceInterval = null;
        // Known frequencies map to fixed local constants. Any other value is looked up by its
        // string in RecurrenceInterval.BY_VALUE and, if absent, wrapped in a new
        // RecurrenceInterval instead of being rejected.
        switch (budget.getRecurrence().getFrequency()) {
            case ONE_TIME:
                recurrenceInterval = RecurrenceInterval.ONE_TIME;
                break;
            case DAILY:
                recurrenceInterval = RecurrenceInterval.DAILY;
                break;
            case WEEKLY:
                recurrenceInterval = RecurrenceInterval.WEEKLY2;
                break;
            case MONTHLY:
                recurrenceInterval = RecurrenceInterval.MONTHLY2;
                break;
            case YEARLY:
                recurrenceInterval = RecurrenceInterval.YEARLY2;
                break;
            default:
                String frequencyName = budget.getRecurrence().getFrequency().toString();
                recurrenceInterval = (RecurrenceInterval) RecurrenceInterval.BY_VALUE.get(frequencyName);
                if (recurrenceInterval == null) {
                    recurrenceInterval = new RecurrenceInterval(frequencyName);
                }
                break;
        }
        // A missing interval or iteration becomes 0; start, end and the rule strings are passed
        // through as received.
        budgetRecord.recurrence = new BudgetRecurrence(recurrenceInterval, budget.getRecurrence().getInterval() == null ? 0 : budget.getRecurrence().getInterval().intValue(), budget.getRecurrence().getStart(), budget.getRecurrence().getEnd(), budget.getRecurrence().getByday(), budget.getRecurrence().getBymonthday(), budget.getRecurrence().getBysetpos(), budget.getRecurrence().getIteration() != null ? budget.getRecurrence().getIteration().intValue() : 0);
        ItemStatus itemStatus = null;
        // Status and type follow the same pattern as frequency: known constant first, then lookup
        // by string, then a new instance.
        switch (budget.getStatus()) {
            case ACTIVE:
                itemStatus = ItemStatus.ACTIVE;
                break;
            case INACTIVE:
                itemStatus = ItemStatus.INACTIVE;
                break;
            case ARCHIVED:
                itemStatus = ItemStatus.ARCHIVED;
                break;
            default:
                String status = budget.getStatus().toString();
                itemStatus = (ItemStatus) ItemStatus.BY_VALUE.get(status);
                if (itemStatus == null) {
                    itemStatus = new ItemStatus(status);
                }
                break;
        }
        budgetRecord.status = itemStatus;
        AmountType amountType = null;
        switch (budget.getType()) {
            case REGULAR:
                amountType = AmountType.REGULAR;
                break;
            case DELTA:
                amountType = AmountType.DELTA;
                break;
            case PERCENT:
                amountType = AmountType.PERCENT;
                break;
            default:
                String type = budget.getType().toString();
                amountType = (AmountType) AmountType.BY_VALUE.get(type);
                if (amountType == null) {
                    amountType = new AmountType(type);
                }
                break;
        }
        budgetRecord.budgetType = amountType;
        // Percent and delta are overwritten only when present, so a budget that omits them keeps
        // the local values it already had.
        if (budget.getPercent() != null) {
            budgetRecord.percent = budget.getPercent();
        }
        if (budget.getDelta() != null) {
            budgetRecord.delta = budget.getDelta();
        }
        budgetRecord.order = budget.getOrder();
        // Only one category-side list is applied, chosen in the order tags, underscore tags,
        // categories, underscore categories. For example, a budget carrying both tags [t1] and
        // categories [c1] gets scope TAGS, tag links for t1, and an empty category link list.
        if (budget.getTags() != null) {
            tagEntityIds = budget.getTags();
            categoryEntityIds = null;
            scope = CategoryScope.TAGS;
        } else if (budget.get_tags() != null) {
            tagEntityIds = budget.get_tags();
            categoryEntityIds = null;
            scope = CategoryScope.EXCEPT_TAGS;
        } else if (budget.getCategories() != null) {
            categoryEntityIds = budget.getCategories();
            tagEntityIds = null;
            scope = CategoryScope.CATEGORIES;
        } else if (budget.get_categories() != null) {
            categoryEntityIds = budget.get_categories();
            tagEntityIds = null;
            scope = CategoryScope.EXCEPT_CATEGORIES;
        } else {
            categoryEntityIds = null;
            tagEntityIds = null;
            scope = CategoryScope.NONE;
        }
        BaseSource tagSource = budgetRecord.tagLinks;
        Context context = budgetRecord.appContext;
        // The cache maps the entityId column to the _id column for every tag row. Later apply
        // calls reuse it until resolve sets it to null, and the cursor is closed even if reading
        // fails.
        if (this.tagIds == null) {
            this.tagIds = new HashMap<>();
            Cursor cursor = new TagRecord(context).queryContent(null, null, null);
            try {
                while (cursor.moveToNext()) {
                    this.tagIds.put(cursor.getString(cursor.getColumnIndex("entityId")), cursor.getString(cursor.getColumnIndex("_id")));
                }
            } finally {
                cursor.close();
            }
        }
        ArrayList tagLocalIds = new ArrayList();
        if (tagEntityIds != null) {
            Iterator<String> tagIterator = tagEntityIds.iterator();
            while (tagIterator.hasNext()) {
                // An entity id with no cached row adds a null to the local id list.
                tagLocalIds.add((String) this.tagIds.get(tagIterator.next()));
            }
        }
        // With no tag list, an empty list is passed here; the category and account links below
        // behave the same way.
        tagSource.setValues(tagLocalIds);
        BaseSource categorySource = budgetRecord.categoryLinks;
        Context categoryContext = budgetRecord.appContext;
        if (this.categoryIds == null) {
            this.categoryIds = new HashMap<>();
            Cursor cursor = new CategoryModel(categoryContext).queryContent(null, null, null);
            try {
                while (cursor.moveToNext()) {
                    this.categoryIds.put(cursor.getString(cursor.getColumnIndex("entityId")), cursor.getString(cursor.getColumnIndex("_id")));
                }
            } finally {
                cursor.close();
            }
        }
        ArrayList categoryLocalIds = new ArrayList();
        if (categoryEntityIds != null) {
            Iterator<String> categoryIterator = categoryEntityIds.iterator();
            while (categoryIterator.hasNext()) {
                categoryLocalIds.add((String) this.categoryIds.get(categoryIterator.next()));
            }
        }
        categorySource.setValues(categoryLocalIds);
        budgetRecord.categoriesFilter = scope;
        // Account scope is chosen independently of the category scope, with the plain list checked
        // before the underscore list.
        List<String> accountEntityIds = null;
        if (budget.getAccounts() != null) {
            accountScope = AccountScope.ACCOUNTS;
            accountEntityIds = budget.getAccounts();
        } else if (budget.get_accounts() != null) {
            accountScope = AccountScope.EXCEPT_ACCOUNTS;
            accountEntityIds = budget.get_accounts();
        } else {
            accountScope = AccountScope.NONE;
        }
        BaseSource accountSource = budgetRecord.accountLinks;
        Context accountContext = budgetRecord.appContext;
        // Built the same way as the tag cache, from every account row.
        if (this.accountIds == null) {
            this.accountIds = new HashMap<>();
            Cursor cursor = new Account2(accountContext).queryContent(null, null, null);
            try {
                while (cursor.moveToNext()) {
                    this.accountIds.put(cursor.getString(cursor.getColumnIndex("entityId")), cursor.getString(cursor.getColumnIndex("_id")));
                }
            } finally {
                cursor.close();
            }
        }
        ArrayList accountLocalIds = new ArrayList();
        if (accountEntityIds != null) {
            Iterator<String> accountIterator = accountEntityIds.iterator();
            while (accountIterator.hasNext()) {
                accountLocalIds.add((String) this.accountIds.get(accountIterator.next()));
            }
        }
        accountSource.setValues(accountLocalIds);
        budgetRecord.accountsFilter = accountScope;
        // A problem object is stored as JSON through the Gson instance of the app's shared
        // serializer; without one, the field is set to an empty string rather than null.
        if (budget.getProblem() != null) {
            JsonSerializer jsonSerializer = ((App) budgetRecord.appContext.getApplicationContext()).appComponent.jsonSerializer();
            BudgetProblem problem = budget.getProblem();
            budgetRecord.problem = jsonSerializer.gson.toJson(problem);
        } else {
            budgetRecord.problem = "";
        }
        return budgetRecord;
    }
}
