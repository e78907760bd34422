/*
 * The caller builds the intent with createIntent, giving the current filter and whether it is for
 * export, and onCreate reads both back before building the five groups through setupGroup. Each
 * group starts from the action and ids stored in filterData and hands tab and list events to
 * listener objects that are given this activity. finish puts filterData into the result, so any
 * change made to it reaches the caller with no separate save step.
 */
package com.garlalio.android.expensoor.planning;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.databinding.ActivityPlanningFilterBinding;
import com.garlalio.android.expensoor.planning.domain.PlanningFilterData;
import com.garlalio.android.expensoor.planning.domain.PlanningFilterHelper;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;
import com.google.android.material.tabs.TabLayout;

import app.filter.CategoryQuery;
import app.filter.FilterSource;
import app.filter.PlanningFilterQuery;
import app.filter.SubcategoryQuery;
import app.listeners2.ToggleCheckListener;
import app.main.BackPressCallback;
import app.main.BaseToolbarActivity;
import app.planning.FilterAction;
import app.planning.FilterType;
import app.planning.PlanningFilterClickListener;
import app.planning.PlanningSelectionListener;
import app.planning.TabSelectedListener;
import kotlin.Triple;
import ui.RecordType;

/**
 * The planning (and export) filter: per category, tag and place group one action (all, select,
 * exclude) with its items, and for planning whether future estimates count. Leaving the screen
 * hands the filter back as the "intent_value_filter_data" result.
 */
public class PlanningFilterActivity extends BaseToolbarActivity {
    /**
     * Both keys are read back in onCreate, and the filter returns under EXTRA_FILTER_DATA in
     * finish, so the caller reads its answer with the same key it sent.
     */
    public static final String EXTRA_FILTER_DATA = "intent_value_filter_data";
    public static final String EXTRA_EXPORT = "intent_value_export_filter";

    /**
     * These are public so that classes outside this package, like the listeners built with this
     * activity, can reach the binding, the filter and the mode.
     */
    public ActivityPlanningFilterBinding binding;
    public PlanningFilterData filterData;
    public final PlanningFilterHelper filterHelper = new PlanningFilterHelper();
    public boolean isExport;

    public static Intent createIntent(Context context, PlanningFilterData filterData, boolean isExport) {
        Intent intent = new Intent(context, PlanningFilterActivity.class);
        intent.putExtra(EXTRA_FILTER_DATA, filterData);
        intent.putExtra(EXTRA_EXPORT, isExport);
        return intent;
    }

    /** The group's value text while its action is "all". */
    public static String getFilterTitle(PlanningFilterActivity activity, FilterType filterType) {
        switch (filterType) {
            case CATEGORIES_EXPENSE:
            case CATEGORIES_INCOME:
                return activity.getString(R.string.all_categories);
            case TAGS_EXPENSE:
            case TAGS_INCOME:
                return activity.getString(R.string.all_tags);
            case LOCATIONS:
                return activity.getString(R.string.planning_filter_all_places);
            default:
                return activity.getString(R.string.filter_all_accounts);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.planning_filter_title));
        setNavigationClickListener(new PlanningFilterClickListener(this, 0));
        binding = ActivityPlanningFilterBinding.inflate(getLayoutInflater(), (ViewGroup) mainContent, true);
        // With no extra, a fresh filter has an empty map, so every group below starts on ALL.
        filterData = (PlanningFilterData) getIntent().getSerializableExtra(EXTRA_FILTER_DATA);
        if (filterData == null) {
            filterData = new PlanningFilterData();
        }
        isExport = getIntent().getBooleanExtra(EXTRA_EXPORT, false);
        // The last argument numbers the groups 0 to 4 and is handed to each group's selection
        // listener.
        setupGroup(binding.viExpenseCategories, binding.gvExpenseCategories, binding.lExpenseCategoriesTabs, binding.hlExpenseCategories,
                FilterType.CATEGORIES_EXPENSE, new SubcategoryQuery(this, RecordType.EXPENSE), R.string.planning_filter_expense_categories, 0);
        setupGroup(binding.viExpenseTags, binding.gvExpenseTags, binding.lExpenseTagsTabs, binding.hlExpenseTags,
                FilterType.TAGS_EXPENSE, new CategoryQuery(this, RecordType.EXPENSE), R.string.planning_filter_expense_tags, 1);
        setupGroup(binding.viIncomeCategories, binding.gvIncomeCategories, binding.lIncomeCategoriesTabs, binding.hlIncomeCategories,
                FilterType.CATEGORIES_INCOME, new SubcategoryQuery(this, RecordType.INCOME), R.string.planning_filter_income_categories, 2);
        setupGroup(binding.viIncomeTags, binding.gvIncomeTags, binding.lIncomeTagsTabs, binding.hlIncomeTags,
                FilterType.TAGS_INCOME, new CategoryQuery(this, RecordType.INCOME), R.string.planning_filter_income_tags, 3);
        setupGroup(binding.viLocations, binding.gvLocations, binding.lLocationsTabs, binding.hlLocations,
                FilterType.LOCATIONS, new PlanningFilterQuery(this), R.string.planning_filter_places, 4);
        // Estimates exist only in planning; an export filters booked entries.
        binding.lEstimated.setVisibility(isExport ? View.GONE : View.VISIBLE);
        // The switch is set from the filter even when it is hidden for an export.
        binding.swFutureEstimates.setChecked(filterData.includeEstimated);
        binding.swFutureEstimates.setOnCheckedChangeListener(new ToggleCheckListener(this, 1));
        binding.ivEstimatesAbout.setOnClickListener(new PlanningFilterClickListener(this, 1));
        // The callback is registered with this activity as lifecycle owner, so it is dropped when
        // the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 1));
    }

    /** One filter group: its tabs carry (type, action, item); its list starts with the stored ids. */
    private void setupGroup(HarmonicaViewItem item, HarmonicaHorizontalListGroupView group, TabLayout tabs, HorizontalListView list,
                            FilterType type, FilterSource source, int title, int index) {
        group.setTitle(getString(title));
        FilterAction action = filterHelper.getFilterActionFromFilterMap(filterData, type);
        if (action != FilterAction.ALL) {
            // Only select or exclude carries stored ids. For example, with filterMap holding
            // {exclude: [a, b]} for this type, a and b are preselected in the list.
            list.selectedIds.addAll(filterData.getFilterMapValues(action, type));
        }
        group.init(list);
        list.setDataAdapter(source);
        // Labels are picked by ordinal, so they must follow FilterAction's declaration order; a
        // fourth constant would index past the array and throw.
        int[] labels = {R.string.planning_filter_all, R.string.planning_filter_select, R.string.planning_filter_exclude};
        for (FilterAction each : FilterAction.values()) {
            // The Triple tag tells the shared tab listener which group and action a tab stands
            // for, and the second argument selects the stored action's tab.
            tabs.addTab(tabs.newTab().setText(labels[each.ordinal()]).setTag(new Triple<>(type, each, item)), each == action);
        }
        group.setSearchButtonVisibility(action != FilterAction.ALL);
        // While the action is all, the value shows the all-items text; otherwise it shows the
        // group's own label.
        group.getTvValue().setText(action == FilterAction.ALL ? getFilterTitle(this, type) : group.getLabel());
        // The listener is added after the tabs, so selecting the stored action's tab above does
        // not reach it.
        tabs.addOnTabSelectedListener(new TabSelectedListener(this, 0));
        list.addListener(new PlanningSelectionListener(this, tabs, type, list, index));
    }

    /** Every way out hands the filter back to the caller. */
    @Override
    public void finish() {
        // The result is always RESULT_OK with the current filter, whether it changed or not.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_FILTER_DATA, filterData));
        super.finish();
    }
}
