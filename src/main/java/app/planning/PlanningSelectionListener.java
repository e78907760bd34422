/*
 * Runs when the selection changes in one filter list. It reads the filter action from the selected
 * tab, and changes that tab to SELECT when it showed ALL. It then stores the selected ids in the
 * filter data's map, keyed by filter type and then by action, and clears any entry that type had
 * under another action. Finally it asks the list view to redraw its row.
 */
package app.planning;

import android.util.Log;

import com.google.android.material.tabs.TabLayout;
import com.garlalio.android.expensoor.planning.PlanningFilterActivity;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import com.garlalio.android.expensoor.planning.domain.PlanningFilterData;
import com.garlalio.android.expensoor.planning.domain.PlanningFilterHelper;
import timber.log.Timber;

public final class PlanningSelectionListener implements HorizontalListView.Listener {

	public final TabLayout tabLayout;
	public final PlanningFilterActivity activity;
	public final FilterType filterType;
	public final HorizontalListView listView;
	/**
	 * The row passed to notifyChanged after the filter map is updated.
	 */
	public final int listIndex;

	public PlanningSelectionListener(PlanningFilterActivity activity,
							  TabLayout tabLayout,
							  FilterType filterType,
							  HorizontalListView listView,
							  int listIndex) {
		this.activity = activity;
		this.tabLayout = tabLayout;
		this.filterType = filterType;
		this.listView = listView;
		this.listIndex = listIndex;
	}

	@Override
	public final void onSelectionChanged(ArrayList<String> items,
					    List<String> previous,
						boolean itemsChanged) {
		TabLayout tabLayout = this.tabLayout;
		int selectedTabPosition = tabLayout.getSelectedTabPosition();
		// Tab positions index the FilterAction ordinals: 0 is ALL, 1 is SELECT and 2 is EXCLUDE.
		FilterAction newFilterAction = FilterAction.values()[selectedTabPosition];

		// Selecting items while "all" is active switches to the "select" tab
		if (newFilterAction == FilterAction.ALL) {
			tabLayout.getTabAt(1).select();
			newFilterAction = FilterAction.SELECT;
		}

		PlanningFilterActivity activity = this.activity;
		activity.filterHelper.getClass();
		// The selected rows' ids; duplicate ids collapse in the set.
		HashSet modelIds = new HashSet(items);
		PlanningFilterHelper filterManager = activity.filterHelper;
		PlanningFilterData exportRequest = activity.filterData;
		filterManager.getClass();
		Map filterMap = exportRequest.filterMap;
		FilterType filterType = this.filterType;
		Map filtersMap = (Map) filterMap.get(filterType);
		// A filter type with no map yet gets a new one holding just the current action's id set.
		if (filtersMap == null) {
			if (newFilterAction != FilterAction.ALL) {
				filtersMap = new HashMap();
				filtersMap.put(newFilterAction, modelIds);
				filterMap.put(filterType, filtersMap);
			}
		} else {
			// Clearing first means each filter type keeps ids under at most one action at a time.
			filtersMap.clear();
			if (newFilterAction != FilterAction.ALL) {
				filtersMap.put(newFilterAction, modelIds);
				// An empty selection leaves no id set for the action, but the filter type's
				// now-empty map stays in the filter map.
				if (modelIds.isEmpty()) {
					filtersMap.remove(newFilterAction);
					((Map) filterMap.get(filterType)).remove(newFilterAction);
				}
			}
		}
		Log.i("f", new StringBuilder("[app] setFilterMapIds filterType:")
				.append(filterType)
				.append(" filterAction:")
				.append(newFilterAction)
				.append(" filterTypeMap:")
				.append(filtersMap != null)
				.toString());
		Log.i("f", "[app] setFilterMapIds filterMap:" + filterMap + " filterTypeMap:" + filtersMap + " modelIds:" + modelIds);
		Timber.d("[app] onSelectionChangedListener: " + items + " filterType:" + filterType + " values:" + previous, new Object[0]);
		Timber.d("[app] onSelectionChangedListener data: " + activity.filterData + " filterAction:" + newFilterAction);
		this.listView.notifyChanged(listIndex);
	}
}
