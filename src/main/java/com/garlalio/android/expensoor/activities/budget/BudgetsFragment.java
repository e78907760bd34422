/*
 * Shows the user's budgets for the current filter timespan. Creating the fragment starts a sync.
 * The view's loader queries budgets, keeps one row per new_parent, computes left-to-spend amounts
 * and hands a BudgetsList to the adapter. A filter change recreates the loader and syncs again,
 * and pull-to-refresh runs a hard sync. BudgetsList splits models into category, other and
 * inactive groups, adds a remaining-categories entry under the general budget, and sorts each
 * group by name.
 */
package com.garlalio.android.expensoor.activities.budget;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.LeftToSpend;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.adapters.BudgetsListAdapter;
import com.garlalio.android.expensoor.fragments.ProLimitDialog;
import com.garlalio.android.expensoor.fragments.ToolbarActivityFragment;
import com.garlalio.android.expensoor.model.BudgetModel;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.model.FilteringSettingsChange;
import com.garlalio.android.expensoor.model.budget.BudgetStatus;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.SyncAdapterRequestsBuilder;
import com.garlalio.android.expensoor.sync.SyncParamsBuilder;
import com.garlalio.android.expensoor.sync.SyncUtils;
import com.garlalio.android.expensoor.sync.action.ActionName;
import com.garlalio.android.expensoor.sync.resource.AccountsResource;
import com.garlalio.android.expensoor.sync.resource.BudgetsResource;
import com.garlalio.android.expensoor.sync.resource.CategoriesResource;
import com.garlalio.android.expensoor.sync.resource.MeResource;
import com.garlalio.android.expensoor.sync.resource.TagsResource;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.RefreshLayoutHelper;
import com.garlalio.android.expensoor.widgets.AddWithSwipeButton;
import app.ui.widgets.OnAddEntryListener;
import app.ui.widgets.SwipeAction;
import app.ui.widgets.TransactionKind;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class BudgetsFragment extends ToolbarActivityFragment implements BudgetsListAdapter.OnBudgetClickListener {

    /**
     * Single id shared by initLoader, restartLoader and destroyLoader; all three must use the same
     * value to act on one loader.
     */
    private static final int LOADER_ID = 1;
    /**
     * Request code sent with the budget details intent in onBudgetSelected.
     */
    private static final int REQUEST_CODE = 100;

    /**
     * Tag under which the pro-limit dialog is added to the child fragment manager.
     */
    private static final String FRAGMENT_ID_BUDGETS_LIMIT = "budgets_limit";
    /**
     * Screen name sent to analyticsHelper in onStart; onStop closes it.
     */
    private static final String GA_BUDGET_LIST = "/budget_list";

    private LinearLayout lNoData;

    /**
     * Holds the list. onLoadFinished shows it when there are budgets and shows rlNoData otherwise,
     * so exactly one of the two is visible.
     */
    private SwipeRefreshLayout rlList;
    /**
     * Also a SwipeRefreshLayout, so pull-to-refresh works on the empty state too.
     */
    private SwipeRefreshLayout rlNoData;
    private RecyclerView rvBudgets;
    private BudgetsListAdapter listAdapter;
    private AddWithSwipeButton addEntryButton;

    /**
     * Handle returned by addFilterChangedListener. It is kept so onDestroyView can unregister the
     * same listener.
     */
    private FilteringSettings.OnFilterChanged onFilterChanged;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs once per fragment instance, before any view exists, with ignoreSince false and no
        // completion callback.
        sync();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_budgets, container, false);

        // Must run before setAdapter below, because initView assigns rvBudgets.
        initView(view);

        listAdapter = new BudgetsListAdapter(getActivity());
        listAdapter.setOnBudgetClickListener(this);

        rvBudgets.setAdapter(listAdapter);

        // If a loader with LOADER_ID already exists, for example after the view is recreated,
        // initLoader reuses it and redelivers its last cursor instead of querying again.
        getLoaderManager().initLoader(LOADER_ID, null, loaderCallbacks);
        onFilterChanged = filteringSettings.addFilterChangedListener(new FilteringSettings.OnFilterChanged() {
            @Override
            public void onFilterChanged(FilteringSettings filter, Object sender, FilteringSettingsChange change) {
                // Posts the work to the UI thread, whatever thread fires the filter change, so the
                // loader calls run there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loader is destroyed first so that onCreateLoader runs again and
                        // reads the new timespan from filteringSettings.
                        getLoaderManager().destroyLoader(LOADER_ID);
                        getLoaderManager().restartLoader(LOADER_ID, null, loaderCallbacks);
                        // Syncs again because the server request carries the timespan, which may
                        // just have changed.
                        sync();
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        analyticsHelper.onScreenStart(GA_BUDGET_LIST);
    }

    @Override
    public void onStop() {
        super.onStop();
        analyticsHelper.onScreenStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so the listener no longer calls into this
        // fragment once its view is gone.
        filteringSettings.removeFilterChangedListener(onFilterChanged);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Builds the budget query from the filter and turns each result into the adapter's models.
     */
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {

            BudgetModel model = new BudgetModel(getActivity());

            // Timespan bounds are read when the loader is created. A filter change therefore needs
            // a new loader, not just a reload.
            String from = filteringSettings.getTimespan().getStartDateString();
            String to = filteringSettings.getTimespan().getEndDateString();

            // The first argument is the current moment formatted as an ISO date. The other two are
            // the filter bounds.
            CursorLoader cl = model.getBudgetsList(
                    DateFormatter.formatDateIso(DateTime.now()),
                    from,
                    to
            );
            // Content changes reach onLoadFinished at most once per 1000 ms.
            cl.setUpdateThrottle(1000);
            return cl;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // Results can arrive after the fragment is detached, when getActivity and the views
            // are no longer usable.
            if (!isAdded()) {
                return;
            }

            List<BudgetModel> models = new ArrayList<>();
            // Rewinds the cursor, because the same cursor can be delivered again after it has
            // already been iterated.
            data.moveToPosition(-1);

            // keep only the first row for each parent budget
            List<String> existingIds = new ArrayList<>();
            // The first row for each new_parent wins, so the query's row order decides which row
            // represents a budget. For rows with new_parent A, A, B, the result is two models
            // built from the first and third rows.
            while (data.moveToNext()) {
                String id = data.getString(data.getColumnIndex("new_parent"));
                if (!existingIds.contains(id)) {
                    existingIds.add(id);
                    BudgetModel budgetModel = new BudgetModel(getActivity().getBaseContext());
                    // Copies the cursor's current row into the new model.
                    budgetModel.loadCursor(data);
                    models.add(budgetModel);
                }
            }

            // Amounts are computed from the same filter state as the query, plus the current time,
            // and passed to the adapter with the list.
            LeftToSpend leftToSpend = new LeftToSpend();
            LeftToSpend.Data amounts = leftToSpend.get(
                    getActivity(),
                    filteringSettings.getTimespan(),
                    filteringSettings.getFinancialMonthTimeSpan(),
                    filteringSettings.getAccountsRangeAsList(),
                    userSession.getUserModel(),
                    DateTime.now(),
                    false,
                    filteringSettings.getAllAccounts()
            );

            // Passes a BudgetsList, whose constructor does the grouping and sorting, along with
            // the amounts and the include-planned flag.
            listAdapter.changeModels(sortModels(models), amounts, filteringSettings.isIncludePlanned(), userSession);

            // Counts the deduplicated models, not the raw cursor rows.
            if (models.size() == 0) {
                rlList.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
            } else {
                rlNoData.setVisibility(View.GONE);
                rlList.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * The BudgetsList constructor groups and sorts the models immediately, using the same
     * include-planned flag the adapter receives.
     */
    private BudgetsList sortModels(List<BudgetModel> models) {
        return new BudgetsList(getActivity().getBaseContext(), models, filteringSettings.isIncludePlanned());
    }

    private void initView(View view) {
        lNoData = (LinearLayout) view.findViewById(R.id.lNoData);

        rlList = (SwipeRefreshLayout) view.findViewById(R.id.rlList);
        rlNoData = (SwipeRefreshLayout) view.findViewById(R.id.rlNoData);

        // Both refresh layouts get the same sensitivity adjustment, since either can be the
        // visible one.
        RefreshLayoutHelper.adjustSensitivity(rlList);
        RefreshLayoutHelper.adjustSensitivity(rlNoData);

        // Each layout gets its own listener, so the completion callback stops the spinner on the
        // layout that was pulled.
        rlList.setOnRefreshListener(getOnPullDownListsner(rlList));
        rlNoData.setOnRefreshListener(getOnPullDownListsner(rlNoData));

        rvBudgets = (RecyclerView) view.findViewById(R.id.rvBudgets);
        rvBudgets.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvBudgets.setItemAnimator(new DefaultItemAnimator());

        addEntryButton = (AddWithSwipeButton) view.findViewById(R.id.addItemButton);
        addEntryButton.setActivity(getActivity());
        addEntryButton.setVisibleActions(new Object[]{
                TransactionKind.BUDGET,
                TransactionKind.EXPENSE,
                TransactionKind.INCOME,
                TransactionKind.TRANSACTION
        });

        // Keeps the button's default listener and wraps it. Only budget additions by a limited
        // user are diverted; every other action reaches the default listener.
        final OnAddEntryListener listener = addEntryButton.getOnAddEntryListener();
        addEntryButton.setOnAddEntryListener(new OnAddEntryListener() {
            @Override
            public void onEntryAdded(SwipeAction action) {
                // When the user model reports limited budgets, adding a budget shows the pro-limit
                // dialog instead of starting the add flow.
                if (action.type == TransactionKind.BUDGET && userSession.getUserModel().isLimitBudgets()) {
                    ProLimitDialog dialog = ProLimitDialog.createDialog(ProLimitDialog.ResourceType.BUDGET);
                    dialog.show(getChildFragmentManager(), FRAGMENT_ID_BUDGETS_LIMIT);
                } else {
                    listener.onEntryAdded(action);
                }
            }
        });

        // Runs at the end of initView, on every view creation, so the toolbar is restyled each
        // time the view is rebuilt.
        setupToolbar();
    }

    private void setupToolbar() {
        String title = getResources().getString(R.string.budget_list_title);
        int toolbarColor = ContextCompat.getColor(getContext(), R.color.telbelia_appbar_blue);
        int statusBarColor = ContextCompat.getColor(getContext(), R.color.telbelia_appbar_blue_dark);
        int toolbarElementsColor = ContextCompat.getColor(getContext(), R.color.white);

        getToolbarActivity().setToolbarTitleAndColor(title, toolbarColor, statusBarColor, false);
        getToolbarActivity().setToolbarSubTextViewColor(R.id.tvFilterInfo, toolbarElementsColor);
        getToolbarActivity().setToolbarDrawerIconColor(toolbarElementsColor);
        getToolbarActivity().setTitleTextColor(toolbarElementsColor);
    }

    /**
     * The parameter shadows the rlList field. The listener stops the spinner of whichever layout
     * it was created for.
     */
    private SwipeRefreshLayout.OnRefreshListener getOnPullDownListsner(final SwipeRefreshLayout rlList) {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                hardRefresh(new SyncUtils.OnSynced() {
                    @Override
                    public void onSynced(boolean success, SyncAdapterRequest errorRequest) {
                        // The sync finishes asynchronously and may complete after the fragment is
                        // detached.
                        if (!isAdded()) {
                            return;
                        }

                        rlList.setRefreshing(false);
                    }
                });
            }
        };
    }

    @Override
    public void onBudgetSelected(BudgetModel data, String id) {
        // Only the id is sent to the details screen; the model argument is not used.
        startActivityForResult(BudgetDetailsActivity.createIntent(getContext(), id), REQUEST_CODE);
    }

    private void sync() {
        // Normal sync: ignoreSince is false and no callback is given.
        sync(false, null);
    }

    /**
     * Requests run in the order added: list modifications for accounts, categories, tags and
     * budgets first, then the user profile, then the budgets for the filter timespan. ignoreSince
     * is passed only in the last request's parameters.
     */
    private void sync(boolean ignoreSince, SyncUtils.OnSynced onSynced) {
        SyncAdapterRequestsBuilder builder = new SyncAdapterRequestsBuilder()
                // sync lists first
                .add(AccountsResource.class, ActionName.MODIFY_LIST)
                .add(CategoriesResource.class, ActionName.MODIFY_LIST)
                .add(TagsResource.class, ActionName.MODIFY_LIST)
                .add(BudgetsResource.class, ActionName.MODIFY_LIST)
                // sync me
                .add(MeResource.class, ActionName.GET_SINGLE)
                .add(BudgetsResource.class, ActionName.GET_LIST, new SyncParamsBuilder()
                        .setFrom(filteringSettings.getTimespan().getStartDateString())
                        .setTo(filteringSettings.getTimespan().getEndDateString())
                        .setIgnoreSince(ignoreSince)
                        .build()
                );

        SyncUtils.sync(getActivity(), builder.build(), onSynced);
    }

    /**
     * Used by pull-to-refresh instead of sync(). Its completion callback is what stops the refresh
     * spinner.
     */
    private void hardRefresh(SyncUtils.OnSynced onSynced) {
        SyncUtils.hardSyncRegularResources(getActivity(), filteringSettings, onSynced);
    }

    /**
     * Groups budget models for the list adapter. All the work happens in the constructor, and the
     * getters return the lists built there.
     */
    public static class BudgetsList {

        /**
         * Holds the general budget, general-category budgets and the synthesized
         * remaining-categories entry, each wrapped in a ListItem.
         */
        private List<ListItem> categoryBudgets;

        private List<BudgetModel> otherBudgets;

        private List<BudgetModel> inactiveBudgets;

        /**
         * The first active general budget found. Later checks compare by reference against this
         * instance.
         */
        private BudgetModel generalBudget;

        private final Context context;
        private final List<BudgetModel> models;

        @Inject
        CurrencyFormatter currencyFormatter;

        /**
         * Read by sort for the main currency of the remaining-categories entry.
         */
        @Inject
        UserSession userSession;

        public BudgetsList(Context context, List<BudgetModel> models, boolean includePlanned) {
            categoryBudgets = new ArrayList<>();
            otherBudgets = new ArrayList<>();
            inactiveBudgets = new ArrayList<>();

            this.context = context;
            this.models = models;

            App app = (App) context.getApplicationContext();
            // Injection must happen before sort, because sort uses userSession.
            app.getApplicationComponent().inject(this);

            sort(includePlanned);
        }

        public boolean isGeneralBudget(BudgetModel model) {
            // Reference comparison, so a different model with the same data does not match.
            return model == generalBudget;
        }

        public boolean isRemainingCategoriesBudget(BudgetModel model) {
            // Any model that reports not loaded is treated as the remaining-categories entry; sort
            // builds that entry with setters only.
            return !model.isLoaded();
        }

        public List<ListItem> getCategoryBudgets() {
            return categoryBudgets;
        }

        public List<BudgetModel> getOtherBudgets() {
            return otherBudgets;
        }

        public List<BudgetModel> getInactiveBudgets() {
            return inactiveBudgets;
        }

        public BudgetModel getGeneralBudget() {
            return generalBudget;
        }

        /**
         * Appends to the lists without clearing them, so it expects the empty lists created by the
         * constructor.
         */
        public void sort(boolean includePlanned) {
            for (BudgetModel model : models) {
                // Inactive status is checked first, so an inactive general budget goes to
                // inactiveBudgets. A second active general budget falls through to the later
                // branches.
                if (model.getStatus().equals(BudgetStatus.INACTIVE)) { // inactive
                    inactiveBudgets.add(model);
                } else if (model.isGeneralBudget() && generalBudget == null) { // general budget
                    generalBudget = model;
                    categoryBudgets.add(new ListItem(model));
                } else if (model.isGeneralCategoryBudget()) { // general category budget
                    categoryBudgets.add(new ListItem(model));
                } else { // other budgets
                    otherBudgets.add(model);
                }
            }

            // A size above 1 means at least one category budget exists besides the general one.
            if (generalBudget != null && categoryBudgets.size() > 1) { // has general budget
                // Category limits and amounts are subtracted from the general budget's. For
                // example, general 1000/600 with categories 300/200 and 200/250 leaves a limit of
                // 500 and an amount of 150.
                BigDecimal rlimit = generalBudget.calculateLimitInMainCurrency(includePlanned);
                BigDecimal ramount = generalBudget.calculateAmountInMainCurrency(includePlanned);

                for (ListItem listItem : categoryBudgets) {
                    BudgetModel budget = listItem.getModel();
                    if (!isGeneralBudget(listItem.getModel())) { // not general budget
                        rlimit = rlimit.subtract(budget.calculateLimitInMainCurrency(includePlanned));
                        ramount = ramount.subtract(budget.calculateAmountInMainCurrency(includePlanned));
                    }
                }

                // A remaining entry is added when the leftover limit is zero or more, and skipped
                // when category limits exceed the general limit.
                if (rlimit.compareTo(BigDecimal.ZERO) >= 0) {
                    BudgetModel remainingBudgetModel = new BudgetModel(context);
                    remainingBudgetModel.setLimit(rlimit);
                    remainingBudgetModel.setAmount(ramount);
                    remainingBudgetModel.setCurrency(userSession.getMainCurrencyAsEntityCurrency());
                    // The name resource is formatted with an empty string as its argument.
                    remainingBudgetModel.setName(context.getString(R.string.budget_list_amount_remaining_categories, ""));
                    categoryBudgets.add(new ListItem(remainingBudgetModel));
                }
            }

            // The general budget sorts first, the remaining-categories entry last, and the rest by
            // name ignoring case.
            Collections.sort(categoryBudgets, new Comparator<ListItem>() {
                @Override
                public int compare(ListItem lhs, ListItem rhs) {
                    if (isGeneralBudget(lhs.getModel())) {
                        return -1;
                    } else if (isGeneralBudget(rhs.getModel())) {
                        return 1;
                    } else if (isRemainingCategoriesBudget(lhs.getModel())) {
                        return 1;
                    } else if (isRemainingCategoriesBudget(rhs.getModel())) {
                        return -1;
                    } else {
                        return lhs.getModel().getName().compareToIgnoreCase(rhs.getModel().getName());
                    }
                }
            });

            // Sorts by name, ignoring case.
            Collections.sort(otherBudgets, new Comparator<BudgetModel>() {
                @Override
                public int compare(BudgetModel lhs, BudgetModel rhs) {
                    return lhs.getName().compareToIgnoreCase(rhs.getName());
                }
            });

            // Same name order as otherBudgets.
            Collections.sort(inactiveBudgets, new Comparator<BudgetModel>() {
                @Override
                public int compare(BudgetModel lhs, BudgetModel rhs) {
                    return lhs.getName().compareToIgnoreCase(rhs.getName());
                }
            });
        }

        /**
         * Wraps a model for categoryBudgets and carries a progress bar size that starts at 1.
         */
        public static class ListItem {

            private BudgetModel model;

            private float progressBarSize = 1;

            public ListItem(BudgetModel budgetModel) {
                model = budgetModel;
            }

            public BudgetModel getModel() {
                return model;
            }
        }
    }
}
