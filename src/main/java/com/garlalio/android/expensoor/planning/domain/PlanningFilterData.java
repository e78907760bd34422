package com.garlalio.android.expensoor.planning.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

import app.filter.FilterEntry;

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
    /** Per filter type, a map from its one action to the ids it applies to. */
    public Map<FilterType, Object> filterMap = new HashMap<>();
    /** The parts of the filter's summary text by position (LabelHelper.keyOf). */
    public TreeMap<Integer, FilterEntry> filterEntries = new TreeMap<>();

    /** The ids of a filter type: those of the given action, or of its only action when null. */
    public ArrayList<String> getFilterMapValues(FilterAction action, FilterType type) {
        Map<?, ?> actions = (Map<?, ?>) filterMap.get(type);
        if (actions != null) {
            for (Map.Entry<?, ?> entry : actions.entrySet()) {
                if ((action == null || action == entry.getKey()) && entry.getValue() != null) {
                    ArrayList<String> ids = new ArrayList<>();
                    for (Object id : (Collection<?>) entry.getValue()) {
                        ids.add((String) id);
                    }
                    return ids;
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
        return filterMap.containsKey(type) && !((Map<?, ?>) filterMap.get(type)).isEmpty();
    }

    @Override
    public String toString() {
        return "PlanningFilterData{from=" + fromDate + ", to=" + toDate + ", filters=" + filterMap + "}";
    }
}
