package app.labels;

import android.content.Context;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.planning.domain.PlanningFilterData;
import com.garlalio.android.expensoor.planning.domain.PlanningFilterHelper;

import java.util.List;

import app.filter.FilterEntry;
import app.planning.FilterAction;
import app.planning.FilterType;
import events.ChartEventListener;

/**
 * The planning filter's summary text parts, one per filter type in the type's order; an instance
 * listens to the chart navigator (kind 22) or labels the planning screen (kind 24).
 */
public final class LabelHelper implements ChartEventListener {
    public final int kind;

    public LabelHelper(int kind) {
        this.kind = kind;
    }

    /** The summary position of a filter type. */
    public static int keyOf(FilterType type) {
        return type.ordinal();
    }

    /**
     * Stores the names chosen for a filter type as a summary part: expenses in red, incomes in
     * green, the rest dark; struck through when the type's action excludes them. The action is
     * read from the filter when none is given.
     */
    public static void updateLabel(Context context, PlanningFilterData filterData, List<String> names, FilterType type, FilterAction action) {
        if (action == null) {
            action = new PlanningFilterHelper().getFilterActionFromFilterMap(filterData, type);
        }
        int color;
        switch (type) {
            case CATEGORIES_EXPENSE:
            case TAGS_EXPENSE:
                color = context.getColor(R.color.telbelia_red);
                break;
            case CATEGORIES_INCOME:
            case TAGS_INCOME:
                color = context.getColor(R.color.telbelia_green);
                break;
            default:
                color = context.getColor(R.color.telbelia_text_grey_dark);
        }
        filterData.filterEntries.put(keyOf(type), new FilterEntry(names, color, action == FilterAction.EXCLUDE));
    }
}
