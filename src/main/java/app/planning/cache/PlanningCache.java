package app.planning.cache;

import com.telbelia.api.rest.model.Planning;
import com.telbelia.api.rest.model.PlanningItem;

import java.util.TreeMap;

/**
 * The planning loaded so far, kept while the app runs: the last answer, with every period loaded
 * since merged into it by its start date, and the filter it was loaded for.
 */
public final class PlanningCache {
    public static Planning cachedPlanning;
    public static TreeMap<String, PlanningItem> itemsByFrom = new TreeMap<>();
    public static Object lastFilter;

    private PlanningCache() {
    }
}
