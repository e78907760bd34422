package com.garlalio.android.expensoor.planning.domain;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;
import java.util.List;

import app.planning.FilterAction;
import app.planning.FilterType;
import ui.BaseEntity;

/**
 * Reads a planning filter: the action chosen for a filter type and the ids that still name a
 * stored model.
 */
public class PlanningFilterHelper {

    /** The action of a filter type; ALL when the type has none. */
    public FilterAction getFilterActionFromFilterMap(PlanningFilterData filterData, FilterType type) {
        Map<?, ?> actions = (Map<?, ?>) filterData.filterMap.get(type);
        if (actions == null || actions.isEmpty()) {
            return FilterAction.ALL;
        }
        return (FilterAction) actions.keySet().iterator().next();
    }

    /** The ids whose row of the given model class exists; unknown ids are dropped. */
    public ArrayList<String> getModelIds(Context context, List<String> ids, Class<? extends BaseEntity> modelClass) {
        ArrayList<String> found = new ArrayList<>();
        for (String id : ids) {
            try {
                BaseEntity model = modelClass.getConstructor(Context.class, String.class).newInstance(context, id);
                if (model.loaded) {
                    found.add(id);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No (Context, String) constructor in " + modelClass, e);
            }
        }
        return found;
    }
}
