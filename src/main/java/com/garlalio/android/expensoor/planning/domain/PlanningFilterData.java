package com.garlalio.android.expensoor.planning.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.planning.FilterAction;
import app.planning.FilterType;

/**
 * The filter chosen on the filter screen: a date range and, per filter type, one action with its
 * model ids. It travels between screens as the "intent_value_filter_data" extra.
 */
public class PlanningFilterData implements Serializable {
    public String fromDate;
    public String toDate;
    public boolean includeEstimated;
    public HashSet<String> accountIds;
    public HashMap<FilterType, HashMap<FilterAction, ArrayList<String>>> filterMap = new HashMap<>();

    /** The ids of a filter type: those of the given action, or of its only action when null. */
    public ArrayList<String> getFilterMapValues(FilterAction action, FilterType type) {
        HashMap<FilterAction, ArrayList<String>> actions = filterMap.get(type);
        if (actions != null) {
            for (Map.Entry<FilterAction, ArrayList<String>> entry : actions.entrySet()) {
                if ((action == null || action == entry.getKey()) && entry.getValue() != null) {
                    return entry.getValue();
                }
            }
        }
        return new ArrayList<>();
    }

    public boolean hasExpenses() {
        return hasFilter(FilterType.CATEGORIES_EXPENSE) || hasFilter(FilterType.TAGS_EXPENSE);
    }

    public boolean hasIncomes() {
        return hasFilter(FilterType.CATEGORIES_INCOME) || hasFilter(FilterType.TAGS_INCOME);
    }

    private boolean hasFilter(FilterType type) {
        return filterMap.containsKey(type) && !filterMap.get(type).isEmpty();
    }

    @Override
    public String toString() {
        return "PlanningFilterData{from=" + fromDate + ", to=" + toDate + ", filters=" + filterMap + "}";
    }
}
