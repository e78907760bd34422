/*
 * Shows one budget's details: the amount left or overspent, the limit, any rollover, the
 * recurrence, the account and category or tag filters, a spending graph and a history chart, plus
 * delete and edit actions. onCreate loads the budget by the id in the intent. When no local row
 * matches, a single-item sync runs and the same setup continues in its callback. Setup has a fixed
 * order: getParentId and setIterations fill the fields that sync reads, then initView inflates the
 * layout and starts a cursor loader on the budget row. Each time that row loads, the model field
 * is replaced, the view is rebound, and the spending and history loaders are recreated from the
 * fresh model.
 */
package com.garlalio.android.expensoor.activities.budget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.BaseToolbarActivity;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;
import com.garlalio.android.expensoor.activities.entry.EntriesTimelineFragment;
import com.garlalio.android.expensoor.adapters.EntriesFilter;
import com.garlalio.android.expensoor.db.DbContract;
import com.garlalio.android.expensoor.model.AccountModel;
import com.garlalio.android.expensoor.model.BatchRequestList;
import com.garlalio.android.expensoor.model.BudgetModel;
import com.garlalio.android.expensoor.model.CategoryModel;
import com.garlalio.android.expensoor.model.EntriesSum;
import com.garlalio.android.expensoor.model.SyncError;
import com.garlalio.android.expensoor.model.TagModel;
import com.garlalio.android.expensoor.model.budget.AccountsFilter;
import com.garlalio.android.expensoor.model.budget.BudgetRecurrence.BudgetFrequency;
import com.garlalio.android.expensoor.model.budget.BudgetStatus;
import com.garlalio.android.expensoor.model.budget.CategoriesTagsFilter;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.SyncAdapterRequestsBuilder;
import com.garlalio.android.expensoor.sync.SyncParamsBuilder;
import com.garlalio.android.expensoor.sync.SyncUtils;
import com.garlalio.android.expensoor.sync.action.ActionName;
import com.garlalio.android.expensoor.sync.resource.BudgetsHistoryResource;
import com.garlalio.android.expensoor.sync.resource.BudgetsResource;
import com.garlalio.android.expensoor.sync.resource.EntriesResource;
import com.garlalio.android.expensoor.utils.Convert;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.DateHelper;
import com.garlalio.android.expensoor.utils.SyncErrorHelper;
import com.garlalio.android.expensoor.utils.UiHelper;
import com.garlalio.android.expensoor.widgets.overviewChart.OverviewChart;
import com.telbelia.sdk.java.util.Joiner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * Most callbacks read the model field rather than a captured copy. Each reload of the budget row
 * therefore changes what later clicks, loaders and the delete action work on.
 */
public class BudgetDetailsActivity extends BaseToolbarActivity implements OnFragmentAttached {

    /**
     * Extra key under which createIntent stores the budget id that loadData reads back and passes
     * to loadById.
     */
    public static final String INTENT_VALUE_MODEL_ID = "model_id";

    /**
     * Fragment manager tag under which the delete confirmation dialog is shown.
     */
    private static final String FRAGMENT_ID_DELETE = "delete";

    //region CONSTANTS
    private static final String GA_BUDGET_DETAILS = "/budget_details";
    /**
     * Ids for the spending and history loaders. The budget row loader uses the literal 3, so all
     * three loaders stay distinct within the loader manager.
     */
    private static final int LOADER_ID_BUDGET = 1;
    private static final int LOADER_ID_HISTORY = 2;
    //endregion

    //region VIEWS
    private LinearLayout lError;
    private TextView tvError;
    private ViewGroup lAmounts;
    private TextView tvLeftValue;
    private TextView tvLeftLabel;
    private TextView tvLimit;
    private TextView tvBudgeted;
    private TextView tvHistoricalBudget;
    private TextView tvFrequency;
    private TextView tvAccounts;
    private TextView tvCategories;
    private ImageView ivCategories;
    private TextView bIncludedExpenses;
    private TextView bHistory;
    private OverviewChart cBudgetHistory;
    //endregion

    //region MEMBERS
    private String parentId;
    /**
     * Helpers that own the spending and history charts. They are created in initView and receive
     * data only from the loaders' results.
     */
    private BudgetDetailsActivitySpendingGraph spendingGraph;
    private BudgetDetailsActivityHistoryGraph historyGraph;
    //endregion

    //region HELPER MEMBERS
    private int currentIteration;
    private int iterationsCount;
    private int historyIterationsCount;
    private int futureIterationsCount;
    //endregion

    private BudgetModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadData leaves the model null when the budget must first be fetched. In that case
        // binding happens in the sync callback instead of here.
        loadData();
        if (model != null) {
            // parentId and the iteration fields must be set before bindData, because sync inside
            // it reads them.
            parentId = getParentId(model);
            setIterations(model);
            bindData(model);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen start and stop reports bracket the visible period under one screen name.
        analyticsHelper.onScreenStart(GA_BUDGET_DETAILS);
    }

    @Override
    public void onResume() {
        // Toolbar colours, the nav icon and its finish listener are reapplied on every resume.
        super.onResume();
        //region TOOLBAR SETTINGS
        setupToolbar();
        //endregion
    }

    @Override
    public void onStop() {
        super.onStop();
        analyticsHelper.onScreenStop();
    }

    private void bindData(@NonNull BudgetModel model) {
        // initView must run first so the view fields are assigned before bindView writes to them.
        // The budget row loader started there calls bindView again with each fresh row.
        initView(model);
        sync(model);
        bindView(model);
    }

    private void bindView(@NonNull BudgetModel model) {
        //region LEFT
        BigDecimal difference = model.calculateDifference(filteringSettings.isIncludePlanned());
        tvLeftValue.setText(currencyFormatter.format(difference.abs(), model.getCurrency()));
        tvLeftLabel.setText(getString(
                difference.compareTo(BigDecimal.ZERO) == -1
                        ? R.string.budget_details_amount_overspent
                        : R.string.budget_details_amount_left
        ));
        if (difference.compareTo(BigDecimal.ZERO) == -1) {
            tvLeftValue.setTextColor(ContextCompat.getColor(this, R.color.telbelia_red));
            tvLeftLabel.setTextColor(ContextCompat.getColor(this, R.color.telbelia_red));
        } else {
            tvLeftValue.setTextColor(ContextCompat.getColor(this, R.color.telbelia_blue_2));
            tvLeftLabel.setTextColor(ContextCompat.getColor(this, R.color.telbelia_blue_2));
        }
        //endregion

        //region TITLE
        setToolbarTitle(model.getName());
        //endregion

        //region LIMIT
        tvLimit.setText(currencyFormatter.format(model.calculateLimit(filteringSettings.isIncludePlanned()), model.getCurrency()));
        //endregion

        //region BUDGETED
        if (model.isRollover()) {
            // For rollover budgets the text states how much carried over from the previous period.
            // A positive amount reads as left; zero or negative reads as used. The amount is
            // always shown as an absolute value.
            BigDecimal rolloverAmount = model.calculateRolloverAmount(filteringSettings.isIncludePlanned());
            String amountString = currencyFormatter.format(rolloverAmount.abs(), model.getCurrency());
            // The previous range is computed from today's date, not from the budget's own from and
            // to dates.
            String dateRange = getString(R.string.budget_rollover_from, getPreviousDateRange(model, dateFormatter));
            String budgetedString = rolloverAmount.signum() > 0
                    ? getString(R.string.budget_list_amount_left, amountString)
                    : getString(R.string.budget_list_amount_used, amountString);
            tvBudgeted.setText(budgetedString + " " + dateRange);
        } else {
            // Non-rollover budgets show a fixed label instead of an amount.
            tvBudgeted.setText(R.string.budget_details_budgeted);
        }
        //endregion

        //region HISTORICAL
        if (model.getToAsDate().withTimeAtStartOfDay().isBefore(DateTime.now().withTimeAtStartOfDay())) {
            tvHistoricalBudget.setText(getResources().getString(
                    R.string.budget_details_historical_budget,
                    dateFormatter.formatDateMedium(this, model.getFromAsDate(), true),
                    dateFormatter.formatDateMedium(this, model.getToAsDate(), true)
                    )
            );
            tvHistoricalBudget.setVisibility(View.VISIBLE);
        }
        //endregion

        //region RECURRENCE - FREQUENCY
        setRecurrenceText(model);
        //endregion

        //region ACCOUNTS
        setAccountsText(model);
        //endregion

        //region CATEGORIES
        setCategoriesTagsText(model);
        //endregion

        //region INCLUDED - HISTORY AND GRAPHS
        if (model.getStatus().equals(BudgetStatus.INACTIVE)) {
            lAmounts.setVisibility(View.GONE);
            spendingGraph.hide();
            bIncludedExpenses.setVisibility(View.GONE);
            cBudgetHistory.setVisibility(View.GONE);
            bHistory.setVisibility(View.GONE);
        } else if(model.isMissingData()) {
            spendingGraph.hide();
        } else {
            spendingGraph.show();
        }

        // One-time budgets hide the history chart and button regardless of status, matching sync,
        // which requests no history for them.
        if (model.getRecurrence().getFrequency().equals(BudgetFrequency.ONE_TIME)) {
            cBudgetHistory.setVisibility(View.GONE);
            bHistory.setVisibility(View.GONE);
        }
        //endregion

        //region ERROR
        lError.setVisibility(model.hasSyncError() || model.isMissingData() ? View.VISIBLE :View.GONE);
        if (model.hasSyncError()) {

            String errorText = null;
            // An API error carrying the category-overlap id gets a dedicated message. The text for
            // every other sync error comes from SyncErrorHelper.
            if (model.getSyncError().getSyncErrorType().equals(SyncError.SyncErrorType.API) &&
                    "error.object.forbidden.budget.category_overlap".equals(model.getSyncError().getErrorObject().getId())) {
                errorText = getString(R.string.budget_add_edit_error_category_overlap);
            }

            if (null != errorText) {
                tvError.setText(errorText);
            } else {
                SyncErrorHelper.setErrorText(this, model, tvError);
            }


        } else if (model.isMissingData()) {
            tvError.setText(getString(R.string.budget_details_categories_tags_deleted));
        }
        //endregion
    }

    private void setCategoriesTagsText(@NonNull BudgetModel model) {
        // Only loaded, non-deleted categories or tags are named, joined with a comma and a space;
        // an empty list gives an empty string. The icon changes only for category or tag filters,
        // so with no filter it keeps whatever it showed before.
        String categoriesString = "";
        if (model.getCategoriesTagsFilter().equals(CategoriesTagsFilter.NONE)) {
            categoriesString = getResources().getString(R.string.budget_details_all_expenses);
        } else if (model.getCategoriesTagsFilter().equals(CategoriesTagsFilter.CATEGORIES) ||
                model.getCategoriesTagsFilter().equals(CategoriesTagsFilter.EXCEPT_CATEGORIES)) {
            List<CategoryModel> models = model.getCategoriesField().getModels();
            List<String> categoriesNames = new ArrayList<>();
            for (CategoryModel category : models) {
                if (category.isLoaded() && !category.isDeleted()) {
                    categoriesNames.add(category.getName());
                }
            }
            categoriesString = Joiner.on(", ").join(categoriesNames);
            ivCategories.setImageResource(R.drawable.telbelia_2_icon_category);
        } else if (model.getCategoriesTagsFilter().equals(CategoriesTagsFilter.TAGS) ||
                model.getCategoriesTagsFilter().equals(CategoriesTagsFilter.EXCEPT_TAGS)) {
            List<TagModel> models = model.getTagsField().getModels();
            List<String> tagsNames = new ArrayList<>();
            for (TagModel tag : models) {
                if (tag.isLoaded() && !tag.isDeleted()) {
                    tagsNames.add(tag.getName());
                }
            }
            categoriesString = Joiner.on(", ").join(tagsNames);
            ivCategories.setImageResource(R.drawable.telbelia_2_icon_tag);
        }

        if (model.getCategoriesTagsFilter().equals(CategoriesTagsFilter.EXCEPT_CATEGORIES) ||
                model.getCategoriesTagsFilter().equals(CategoriesTagsFilter.EXCEPT_TAGS)) {
            // Strike-through marks an exclusion list. The flag is OR-ed in here and cleared for
            // inclusion filters on repeated calls.
            tvCategories.setPaintFlags(tvCategories.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvCategories.setPaintFlags(tvCategories.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        tvCategories.setText(categoriesString);
    }

    /**
     * Any filter other than NONE lists account names, taking only loaded, non-deleted accounts.
     * EXCEPT_ACCOUNTS also strikes the names through, and other filters clear the strike, as for
     * categories.
     */
    private void setAccountsText(@NonNull BudgetModel model) {
        String accountsString;
        if (model.getAccountsFilter().equals(AccountsFilter.NONE)) {
            accountsString = getResources().getString(R.string.budget_details_all_accounts);
        } else {
            List<AccountModel> models = model.getAccountsField().getModels();
            List<String> accountsNames = new ArrayList<>();
            for (AccountModel account : models) {
                if (account.isLoaded() && !account.isDeleted()) {
                    accountsNames.add(account.getName());
                }
            }
            accountsString = Joiner.on(", ").join(accountsNames);
        }
        tvAccounts.setText(accountsString);

        if (model.getAccountsFilter().equals(AccountsFilter.EXCEPT_ACCOUNTS)) {
            tvAccounts.setPaintFlags(tvAccounts.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvAccounts.setPaintFlags(tvAccounts.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Builds the label for the period just before the current one, counted back from today. Daily
     * gives yesterday. Weekly gives the first to last day of last week, from the minimum and
     * maximum of the dayOfWeek property. Monthly gives the first to last day of last month. Yearly
     * gives the month and year one year back. Any other frequency, such as one-time, gives an
     * empty string.
     */
    private String getPreviousDateRange(@NonNull BudgetModel model, @NonNull DateFormatter dateFormatter) {
        BudgetFrequency frequency = model.getRecurrence().getFrequency();
        String result = "";
        if (frequency.equals(BudgetFrequency.DAILY)) {
            DateTime date = new DateTime().minusDays(1);
            result = dateFormatter.formatDayMonthNumeric(date);
        } else if (frequency.equals(BudgetFrequency.WEEKLY)) {
            DateTime.Property date = new DateTime().minusWeeks(1).dayOfWeek();
            String weekBeginning = dateFormatter.formatDayMonthNumeric(date.withMinimumValue());
            String weekEnd = dateFormatter.formatDayMonthNumeric(date.withMaximumValue());
            result = weekBeginning + "-" + weekEnd;
        } else if (frequency.equals(BudgetFrequency.MONTHLY)) {
            DateTime.Property date = new DateTime().minusMonths(1).dayOfMonth();
            String monthBeginning = dateFormatter.formatDayMonthNumeric(date.withMinimumValue());
            String monthEnd = dateFormatter.formatDayMonthNumeric(date.withMaximumValue());
            result = monthBeginning + "-" + monthEnd;
        } else if (frequency.equals(BudgetFrequency.YEARLY)) {
            DateTime date = new DateTime().minusYears(1);
            result = dateFormatter.formatMonthYearShort(date);
        }

        return result;
    }

    /**
     * The interval picks the plural form and is also passed as the format argument. For example,
     * weekly with interval 2 gives the plural weekly sentence containing 2. One-time uses a fixed
     * string, and an unmatched frequency leaves the text empty.
     */
    private void setRecurrenceText(@NonNull BudgetModel model) {
        BudgetFrequency frequency = model.getRecurrence().getFrequency();
        int interval = model.getRecurrence().getInterval();
        String result = "";
        if (frequency.equals(BudgetFrequency.DAILY)) {
            result = getResources().getQuantityString(R.plurals.recurrence_daily_start_sentence, interval, interval);
        } else if (frequency.equals(BudgetFrequency.WEEKLY)) {
            result = getResources().getQuantityString(R.plurals.recurrence_weekly_start_sentence, interval, interval);
        } else if (frequency.equals(BudgetFrequency.MONTHLY)) {
            result = getResources().getQuantityString(R.plurals.recurrence_monthly_start_sentence, interval, interval);
        } else if (frequency.equals(BudgetFrequency.YEARLY)) {
            result = getResources().getQuantityString(R.plurals.recurrence_yearly_start_sentence, interval, interval);
        } else if (frequency.equals(BudgetFrequency.ONE_TIME)) {
            result = getResources().getString(R.string.recurrence_onetime_start_sentence);
        }

        tvFrequency.setText(result);
    }

    /**
     * Loads the budget whose local id came in the intent. A null entity id means no row matched:
     * the field is then cleared and a one-item sync is requested for that id. The sync callback
     * runs whether or not the sync succeeded.
     */
    private void loadData() {
        final String modelId = getIntent().getStringExtra(INTENT_VALUE_MODEL_ID);
        model = new BudgetModel(getBaseContext());
        model.loadById(modelId);

        if (model.getEntityId() == null) {
            model = null;

            SyncAdapterRequestsBuilder requests = new SyncAdapterRequestsBuilder()
                    .add(BudgetsResource.class, ActionName.GET_LIST_ITEM, new SyncParamsBuilder().setId(modelId).build());

            SyncUtils.sync(this,
                    requests.build(),
                    new SyncUtils.OnSynced() {
                        @Override
                        public void onSynced(boolean isSuccess, SyncAdapterRequest errorRequest) {

                            // After the sync the budget is looked up again, and the same setup as
                            // onCreate runs. A NullPointerException during that setup, as when
                            // nothing was found, is logged and leaves the screen unbound.
                            model = (BudgetModel) new BudgetModel(BudgetDetailsActivity.this).findByEntityId(modelId);

                            try {
                                parentId = getParentId(model);
                                setIterations(model);
                                bindData(model);
                            } catch (NullPointerException e) {
                                Timber.e(e, "Model must exist with this id %s", modelId);
                            }
                        }
                    }
            );
        }
    }

    /**
     * A child budget reports its parent's entity id, so the history sync asks by the parent's id.
     * A budget with an empty parent uses its own entity id.
     */
    private String getParentId(@NonNull BudgetModel model) {
        return model.getParent().isEmpty()
                ? model.getEntityId()
                : new BudgetModel(this, model.getParent(), userSession.getUserModel()).getEntityId();
    }

    //region TOOLBAR RELATED
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menu resources are merged into one menu. Only the delete and edit items are tinted,
        // and the loader item gets its own lighter colour.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.loader, menu);
        inflater.inflate(R.menu.entry_details_menu, menu);

        int iconColor = ContextCompat.getColor(this, R.color.telbelia_grey_medium);
        MenuItem deleteMenuItem = menu.findItem(R.id.action_delete);
        MenuItem editMenuItem = menu.findItem(R.id.action_edit);
        UiHelper.changeMenuIconColor(deleteMenuItem, iconColor);
        UiHelper.changeMenuIconColor(editMenuItem, iconColor);

        setToolbarMenuItemsBackgroundSelector();
        setLoaderItemColor(this, menu, R.color.telbelia_grey_light_80);

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ones the switch does not handle, after the base
        // class has seen the item.
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case R.id.action_delete:
                deleteModel();
                break;
            case R.id.action_edit:
                editModel();
                break;
        }
        return true;
    }

    private void setupToolbar() {
        // The toolbar is transparent while floating and light grey when static.
        final int toolbarFloatingBackgroundColor = ContextCompat.getColor(this, R.color.transparent);
        final int toolbarStaticBackgroundColor = ContextCompat.getColor(this, R.color.telbelia_grey_light_70);
        setToolbarBackgroundColor(toolbarFloatingBackgroundColor, toolbarStaticBackgroundColor, true);

        // Back navigation simply finishes this activity.
        setToolbarNavIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setTitleTextColor(ContextCompat.getColor(this, R.color.telbelia_grey_medium));
        setToolbarNavIcon(R.drawable.telbelia_2_icon_back, R.color.telbelia_grey_medium);
    }
    //endregion

    //region INITIALIZATION
    private void initView(@NonNull final BudgetModel model) {
        // With attachToRoot set to true, inflate returns the container itself, not the inflated
        // layout. Both graphs search that container for their chart views.
        View mainView = getLayoutInflater().inflate(R.layout.activity_budget_details, getMainContentView(), true);

        lError = (LinearLayout) findViewById(R.id.lError);
        tvError = (TextView) findViewById(R.id.tvError);
        lAmounts = (ViewGroup) findViewById(R.id.lAmounts);
        cBudgetHistory = (OverviewChart) findViewById(R.id.historyOverview);
        tvLeftValue = (TextView) findViewById(R.id.tvLeftValue);
        tvLeftLabel = (TextView) findViewById(R.id.tvLeftLabel);
        tvLimit = (TextView) findViewById(R.id.tvLimit);
        tvBudgeted = (TextView) findViewById(R.id.tvBudgeted);
        tvHistoricalBudget = (TextView) findViewById(R.id.tvHistoricalBudget);
        tvFrequency = (TextView) findViewById(R.id.tvFrequency);

        tvAccounts = (TextView) findViewById(R.id.tvAccounts);
        ivCategories = (ImageView) findViewById(R.id.ivCategories);
        tvCategories = (TextView) findViewById(R.id.tvCategories);

        bIncludedExpenses = (TextView) findViewById(R.id.bIncludedExpenses);
        bHistory = (TextView) findViewById(R.id.bHistory);
        bIncludedExpenses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the model the budget loader most recently stored in the field.
                startActivity(IncludedExpensesActivity.createIntent(BudgetDetailsActivity.this, createEntriesFilter(BudgetDetailsActivity.this.model)));
            }
        });
        bHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the model captured when initView ran; only its local id is passed on.
                startActivity(BudgetHistoryActivity.createIntent(BudgetDetailsActivity.this, model.getId()));
            }
        });

        spendingGraph = new BudgetDetailsActivitySpendingGraph(this, dateFormatter, filteringSettings, currencyFormatter);
        spendingGraph.initCharts(mainView);

        historyGraph = new BudgetDetailsActivityHistoryGraph(this, dateFormatter, filteringSettings, currencyFormatter);
        historyGraph.initCharts(mainView);

        // Must run after the views are looked up, since the loader's results call bindView.
        initCursorLoader();
    }

    /**
     * Builds the filter for the included-expenses screen. It keeps expenses only, removes
     * transaction pairs, and includes or excludes accounts and either tags or categories according
     * to the budget's filters. A NONE filter adds no condition. Without planned entries, the
     * period ends at the start of today or at the budget's end, whichever comes first; a budget
     * with ten days left therefore stops at today.
     */
    private EntriesFilter createEntriesFilter(@NonNull BudgetModel model) {
        EntriesFilter entriesFilter = new EntriesFilter();

        entriesFilter.setPeriod(model.getFrom(),
                        filteringSettings.isIncludePlanned()
                                ? model.getTo()
                                : DateFormatter.formatDateIso(
                                DateHelper.min(
                                        DateTime.now().withTimeAtStartOfDay(),
                                        model.getToAsDate()))
        );

        if (!model.getAccountsFilter().equals(AccountsFilter.NONE)) {
            EntriesFilter.IncludedFlag accountsFlag =
                    model.getAccountsFilter().equals(AccountsFilter.EXCEPT_ACCOUNTS)
                            ? EntriesFilter.IncludedFlag.EXCLUDED
                            : EntriesFilter.IncludedFlag.INCLUDED;

            entriesFilter.setAccounts(model.getAccountsField().getModelIds(), accountsFlag);
        }

        if (model.getCategoriesTagsFilter().equals(CategoriesTagsFilter.TAGS) ||
                model.getCategoriesTagsFilter().equals(CategoriesTagsFilter.EXCEPT_TAGS)) {
            EntriesFilter.IncludedFlag tagsFlag =
                    model.getCategoriesTagsFilter().equals(CategoriesTagsFilter.EXCEPT_TAGS)
                            ? EntriesFilter.IncludedFlag.EXCLUDED
                            : EntriesFilter.IncludedFlag.INCLUDED;

            entriesFilter.setTags(model.getTagsField().getModelIds(), tagsFlag);
        }

        if (model.getCategoriesTagsFilter().equals(CategoriesTagsFilter.CATEGORIES) ||
                model.getCategoriesTagsFilter().equals(CategoriesTagsFilter.EXCEPT_CATEGORIES)) {
            EntriesFilter.IncludedFlag categoriesFlag =
                    model.getCategoriesTagsFilter().equals(CategoriesTagsFilter.EXCEPT_CATEGORIES)
                            ? EntriesFilter.IncludedFlag.EXCLUDED
                            : EntriesFilter.IncludedFlag.INCLUDED;

            entriesFilter.setCategories(model.getCategoriesField().getModelIds(), categoriesFlag);
        }

        entriesFilter.setExpenses(true);
        entriesFilter.setRemoveTransactionPair(true);

        return entriesFilter;
    }

    private void initCursorLoader() {
        // Watches the single budget row by its local id under loader id 3, separate from the
        // dependent loaders.
        getSupportLoaderManager().initLoader(
                3,
                null,
                new LoaderManager.LoaderCallbacks<Cursor>() {
                    @Override
                    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                        CursorLoader cursor = new CursorLoader(
                                BudgetDetailsActivity.this,
                                DbContract.BudgetsTable.CONTENT_URI,
                                null,
                                "_id = ?",
                                new String[]{model.getId()},
                                null
                        );
                        // Delivers at most one reload per second, however often the budgets table
                        // changes.
                        cursor.setUpdateThrottle(1000);
                        return cursor;
                    }

                    @Override
                    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                        // Every delivery replaces the model field, so later clicks, loaders and
                        // the delete action work on the fresh row.
                        model = new BudgetModel(BudgetDetailsActivity.this).loadOneCursorLoader(cursor);
                        bindView(model);

                        // The dependent loaders are recreated on each reload so their queries use
                        // the new filters and dates. With missing data they are destroyed instead,
                        // and the spending graph stays hidden.
                        if(! model.isMissingData()) {
                            initSpendingLoader();
                            initHistoryLoader(model);
                        } else {
                            getSupportLoaderManager().destroyLoader(LOADER_ID_BUDGET);
                            getSupportLoaderManager().destroyLoader(LOADER_ID_HISTORY);
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<Cursor> loader) {

                    }
                }
        );
    }

    private void initHistoryLoader(@NonNull final BudgetModel model) {
        // setIterations runs first because onCreateLoader reads the window sizes. The old loader
        // is destroyed because initLoader would otherwise reuse an existing loader with this id
        // and never call onCreateLoader for the new model.
        setIterations(model);
        getSupportLoaderManager().destroyLoader(LOADER_ID_HISTORY);
        getSupportLoaderManager().initLoader(
                LOADER_ID_HISTORY,
                null,
                new LoaderManager.LoaderCallbacks<Cursor>() {
                    @Override
                    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                        CursorLoader cursor = model.getHistory(historyIterationsCount, futureIterationsCount);
                        cursor.setUpdateThrottle(1000);
                        return cursor;
                    }

                    @Override
                    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                        // Rewinds so createList reads from the first row, even if the cursor was
                        // traversed before.
                        cursor.moveToPosition(-1);
                        List<BudgetModel> iterations = model.createList(cursor);

                        List<BudgetModel> iterationList = new ArrayList<>();

                        // Leading nulls place the current iteration at index
                        // historyIterationsCount - 1. Example: 6 history slots, current iteration
                        // 10 and first loaded iteration 6 give 6 - (10 - 6 + 1) = 1 null, so
                        // iteration 10 lands at index 5. A negative result adds no padding.
                        int iterationsLoaded = iterations.get(0).getRecurrence().getIteration();
                        int beginningWithoutIterations = historyIterationsCount - (currentIteration - iterationsLoaded + 1);

                        for (int i = 0; i < beginningWithoutIterations; i++) {
                            iterationList.add(null);
                        }
                        iterationList.addAll(iterations);

                        // Trailing nulls fill the list up to iterationsCount. If more iterations
                        // loaded than that, nothing is added and the list stays longer.
                        int endWithoutIterations = iterationsCount - iterationList.size();
                        for (int i = 0; i < endWithoutIterations; i++) {
                            iterationList.add(null);
                        }

                        historyGraph.changeDataForHistoryChart(iterationList, model);
                    }

                    @Override
                    public void onLoaderReset(Loader<Cursor> loader) {

                    }
                }
        );
    }

    /**
     * Splits the chart window evenly around the current iteration using integer division: 31 slots
     * give 15 before and 15 after, and 12 give 6 and 6. getHistoryChartIterationsCount reads the
     * model field, so that field must already hold this budget.
     */
    private void setIterations(@NonNull BudgetModel model) {
        currentIteration = model.getRecurrence().getIteration();
        iterationsCount = getHistoryChartIterationsCount();
        historyIterationsCount = iterationsCount / 2;
        futureIterationsCount = iterationsCount / 2;
    }

    private void initSpendingLoader() {
        // Destroyed first so onCreateLoader runs again with the current model. The shared
        // callbacks object reads the model field, not a copy.
        getSupportLoaderManager().destroyLoader(LOADER_ID_BUDGET);
        getSupportLoaderManager().initLoader(LOADER_ID_BUDGET, null, loaderCallbacks);
    }
    //endregion

    //region CALCULATIONS
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Builds the same filter as createEntriesFilter, from the model field: accounts, tags
            // or categories, expenses only, no transaction pairs, and the same period cut-off.
            EntriesFilter entriesFilter = new EntriesFilter();

            if (!model.getAccountsFilter().equals(AccountsFilter.NONE)) {
                EntriesFilter.IncludedFlag flag =
                        model.getAccountsFilter().equals(AccountsFilter.EXCEPT_ACCOUNTS)
                                ? EntriesFilter.IncludedFlag.EXCLUDED
                                : EntriesFilter.IncludedFlag.INCLUDED;

                entriesFilter.setAccounts(model.getAccountsField().getModelIds(), flag);
            }

            if (model.getCategoriesTagsFilter().equals(CategoriesTagsFilter.TAGS) ||
                    model.getCategoriesTagsFilter().equals(CategoriesTagsFilter.EXCEPT_TAGS)) {
                EntriesFilter.IncludedFlag flag =
                        model.getCategoriesTagsFilter().equals(CategoriesTagsFilter.EXCEPT_TAGS)
                                ? EntriesFilter.IncludedFlag.EXCLUDED
                                : EntriesFilter.IncludedFlag.INCLUDED;

                entriesFilter.setTags(model.getTagsField().getModelIds(), flag);
            }

            if (model.getCategoriesTagsFilter().equals(CategoriesTagsFilter.CATEGORIES) ||
                    model.getCategoriesTagsFilter().equals(CategoriesTagsFilter.EXCEPT_CATEGORIES)) {
                EntriesFilter.IncludedFlag flag =
                        model.getCategoriesTagsFilter().equals(CategoriesTagsFilter.EXCEPT_CATEGORIES)
                                ? EntriesFilter.IncludedFlag.EXCLUDED
                                : EntriesFilter.IncludedFlag.INCLUDED;

                entriesFilter.setCategories(model.getCategoriesField().getModelIds(), flag);
            }

            entriesFilter.setExpenses(true);
            entriesFilter.setRemoveTransactionPair(true);


            entriesFilter.setPeriod(model.getFrom(),
                    filteringSettings.isIncludePlanned()
                            ? model.getTo()
                            : DateFormatter.formatDateIso(
                            DateHelper.min(
                                    model.getToAsDate(),
                                    DateTime.now().withTimeAtStartOfDay()))
            );

            // Projection, selection and selection args all come from one filter, which keeps the
            // placeholders and their values in step.
            String [] projection = EntriesTimelineFragment.createGroupProjection(entriesFilter, userSession.getUserModel());
            String selection = EntriesTimelineFragment.createGroupSelection(entriesFilter);
            String [] selectionArgs = EntriesTimelineFragment.createGroupSelectionArgs(entriesFilter);


            // The having clause and the group_by on tmp.date travel as URI query parameters, so
            // the query returns one grouped row per date for the spending graph.
            CursorLoader cursor = new CursorLoader(
                    BudgetDetailsActivity.this,
                    DbContract.EntriesTable.CONTENT_URI_ENTRIES_TIMELINE_GROUP.buildUpon()
                            .appendQueryParameter(
                                    "having",
                                    EntriesTimelineFragment.createGroupHavingStatement(entriesFilter)
                            )
                            .appendQueryParameter(
                                    "group_by",
                                    "tmp.date"
                            ).build()
                    , projection
                    , selection
                    , selectionArgs
                    , null
            );
            cursor.setUpdateThrottle(1000);
            return cursor;
        }

        @Override
        public void onLoadFinished(final Loader<Cursor> loader, Cursor cursor) {
            // Rewound because the cursor may already have been read.
            cursor.moveToPosition(-1);

            // Sums are computed from the grouped rows, with the user's main currency passed along.
            List<EntriesSum> expenses =
                    model.processGetExpensesSum(
                            cursor,
                            userSession.getMainCurrencyAsEntityCurrency()
                    );

            spendingGraph.changeData(model, expenses);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    private int getHistoryChartIterationsCount() {
        // Returns 31 slots when daysCount times the interval is at most 1, and 12 otherwise, since
        // the comparison with 31 on both sides reduces to that product exceeding 1. Daily with
        // interval 1 gives 31, which is not above 31, so 31 slots. Weekly with interval 1 gives 7
        // * 1 * 31 = 217, so 12 slots. Yearly counts 366 days.
        int iterationsCount = 31;

        int daysCount = 1;
        BudgetFrequency frequency = model.getRecurrence().getFrequency();
        if (frequency.equals(BudgetFrequency.DAILY)) {
            daysCount = 1;
        } else if (frequency.equals(BudgetFrequency.WEEKLY)) {
            daysCount = 7;
        } else if (frequency.equals(BudgetFrequency.MONTHLY)) {
            daysCount = 31;
        } else if (frequency.equals(BudgetFrequency.YEARLY)) {
            daysCount = 365 + 1;
        }

        if (daysCount * model.getRecurrence().getInterval() * iterationsCount > iterationsCount) {
            iterationsCount = 12;
        }

        return iterationsCount;
    }
    //endregion

    //region ACTIONS
    private void deleteModel() {
        DeleteDialog deleteDialog = new DeleteDialog();
        // setParent hands this activity to the dialog. The confirm listener is attached later, in
        // onFragmentAttached.
        deleteDialog.setParent(this);
        deleteDialog.show(getSupportFragmentManager(), FRAGMENT_ID_DELETE);
    }

    private void editModel() {
        // Passes the local id of the model most recently loaded.
        startActivity(EditBudgetActivity.createIntent(getBaseContext(), model.getId()));
    }
    //endregion

    //region OVERRIDES
    public static Intent createIntent(Context context, String modelId) {
        // The id stored here is the local id that loadData later passes to loadById.
        Intent intent = new Intent(context, BudgetDetailsActivity.class);
        intent.putExtra(INTENT_VALUE_MODEL_ID, modelId);
        return intent;
    }

    @Override
    public void onFragmentAttached(Fragment fragment) {
        // Treats the attached fragment as the delete dialog and gives it the confirm action.
        DeleteDialog dialog = (DeleteDialog) fragment;

        dialog.setListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On confirm, the budget is deleted through a new batch list and the content
                // resolver, a budgets sync is requested, and the screen closes.
                model.batchDeleteAll(new BatchRequestList(), getContentResolver());
                BudgetsResource.sync(BudgetDetailsActivity.this, filteringSettings);
                finish();
            }
        });
    }

    private void sync(@NonNull final BudgetModel model) {
        // Requests entries for the budget's period. For recurring budgets it also requests the
        // series history by parentId, up to the date core.getIterationDate gives for iteration
        // currentIteration + futureIterationsCount + 1. Example: current iteration 10 with 6
        // future slots asks up to iteration 17, one past the last slot the chart shows.
        SyncAdapterRequestsBuilder requests = new SyncAdapterRequestsBuilder()
                .add(
                        EntriesResource.class,
                        ActionName.GET_LIST,
                        new SyncParamsBuilder().setFrom(model.getFrom()).setTo(model.getTo()).build()
                );

        if (!model.getRecurrence().getFrequency().equals(BudgetFrequency.ONE_TIME)) {
            requests.add(
                    BudgetsHistoryResource.class,
                    ActionName.GET_LIST,
                    new SyncParamsBuilder().setId(parentId).setTo(
                            core.getIterationDate(
                                    currentIteration + futureIterationsCount + 1,
                                    Convert.isoToJoda(model.getRecurrence().getStartDate()),
                                    model.getRecurrence().getFrequency(),
                                    model.getRecurrence().getInterval(),
                                    model.getRecurrence().getByDay(),
                                    model.getRecurrence().getByMonthDay(),
                                    model.getRecurrence().getBySetPos()
                            )
                    ).build()
            );
        }

        // Runs without a callback. Its results reach the screen only through the cursor loaders.
        SyncUtils.sync(this, requests.build());
    }
    //endregion
}
