/*
 * One tab listener class for four uses, chosen by kind. Kind 0 handles the filter screen's action
 * tabs: it updates the group header and moves the type's id set to the newly chosen action, or
 * drops it for ALL. Kind 1 sets the planning chart type from the tab position, then rebinds or
 * re-lays out the chart. Kind 2 moves a ViewPager to the tab's position. Any other kind moves a
 * ViewPager2 the same way. Unselect and reselect do nothing.
 */
package app.planning;

import android.util.Log;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import app.pdf.ViewUtils;
import app.ui.extras.HarmonicaGroupViewBase;

import com.garlalio.android.expensoor.planning.PlanningFilterActivity;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

import com.garlalio.android.expensoor.planning.domain.PlanningFilterData;
import com.garlalio.android.expensoor.planning.domain.PlanningFilterHelper;
import com.google.android.material.tabs.TabLayout;
import kotlin.Triple;
import horizontallist.ListItem;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import timber.log.Timber;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {

	public final int kind;
	public final Object target;

	public TabSelectedListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onTabSelected(TabLayout.Tab tab) {
		int kind = this.kind;
		boolean flag = true;
		Object target = this.target;
		switch (kind) {
			case 0:
				PlanningFilterActivity activity = (PlanningFilterActivity) target;
				// The tab's tag is a triple of filter type, filter action and the group's view
				// item.
				Triple tag = (Triple) tab.getTag();
				FilterAction filterAction = tag != null ? (FilterAction) tag.getSecond() : null;
				FilterType filterType = tag != null ? (FilterType) tag.getFirst() : null;
				PlanningFilterHelper filterManager = activity.filterHelper;
				PlanningFilterData exportRequest = activity.filterData;
				filterManager.getClass();
				// The previous action is read before the map is changed, so the id set can be
				// moved from its old key below.
				FilterAction oldFilterAction = filterManager.getFilterActionFromFilterMap(exportRequest, filterType);
				HarmonicaViewItem viewItem = tag != null ? (HarmonicaViewItem) tag.getThird() : null;
				HarmonicaGroupViewBase groupView = (HarmonicaGroupViewBase) viewItem.getGroupView();
				String title = PlanningFilterActivity.getFilterTitle(activity, filterType);
				// For ALL, the search button is hidden, the header shows the filter title and
				// every selected item is deselected.
				if (filterAction == FilterAction.ALL) {
					groupView.setSearchButtonVisibility(false);
					groupView.getTvValue().setText(title);
					HorizontalListView listView = (HorizontalListView) ViewUtils.findHorizontalListView(viewItem);
					listView.getClass();
					// Deselect every item that is currently selected
					ArrayList arrayList = listView.selectedIds;
					// A copy is iterated because ids are removed from selectedIds inside the loop,
					// which would otherwise skip items.
					List localClone = new ArrayList(arrayList);
					int localSize = localClone.size();
					int localIdx = 0;
					while (localIdx < localSize) {
						Object localItem = localClone.get(localIdx);
						localIdx++;
						ListItem layoutItem = listView.findItem((String) localItem);
						if (layoutItem == null)
							continue;
						String id = layoutItem.id;
						ListItem selectedLayoutItem = listView.findItem(id);
						if (selectedLayoutItem != null) {
							selectedLayoutItem.selected = false;
							TextView tvValue = selectedLayoutItem.textView;
							if (tvValue != null) {
								tvValue.setSelected(false);
							}
						}
						if (-1 < arrayList.indexOf(id)) {
							arrayList.remove(id);
						}
					}
				} else if (filterAction == FilterAction.SELECT || filterAction == FilterAction.EXCLUDE) {
					groupView.setSearchButtonVisibility(true);
					groupView.getTvValue().setText(groupView.getLabel());
				}
				filterManager.getClass();
				Map map = (Map) exportRequest.filterMap.get(filterType);
				Log.i("f", new StringBuilder("[app] copyFilterMapIds filterType:")
						.append(filterType)
						.append(" oldFilterAction:")
						.append(oldFilterAction)
						.append(" filterAction:")
						.append(filterAction)
						.append(" filterTypeMap:")
						.append((map != null)
								? flag
								: false)
						.toString());
				// When the action changes, moving to ALL drops both keys. Moving between the other
				// actions moves the set: EXCLUDE holding {a, b} becomes SELECT holding {a, b}. If
				// the old action had no set, null is stored under the new one.
				if (oldFilterAction != filterAction && map != null) {
					if (filterAction == FilterAction.ALL) {
						map.remove(filterAction);
						map.remove(oldFilterAction);
					} else {
						map.put(filterAction, (Set) map.get(oldFilterAction));
						map.remove(oldFilterAction);
					}
				}
				Timber.d("[app] onTabSelected filterAction:" + filterAction + " oldFilterAction:" + oldFilterAction + " data: " + activity.filterData, new Object[0]);
				Timber.d("[app] onTabSelected selectedFilterType:" + filterType);
				break;
			case 1:
				PlanningFragment fragment = (PlanningFragment) target;
				int position = tab.getPosition();
        // Tab positions 0 to 3 map to chart types 1 to 4. Any other position leaves chartType
        // unchanged.
        if (position != 0) {
          if (position != 1) {
            if (position != 2) {
              if (position == 3) {
                fragment.chartType = 4;
              }
            } else {
              fragment.chartType = 3;
            }
          } else {
            fragment.chartType = 2;
          }
        } else {
          fragment.chartType = 1;
        }
        Timber.d("[app] translate showPlanning onTabSelected", new Object[0]);
        // Non-pro users get a layout task posted to the bar chart instead of a data rebind. Pro
        // users have the current planning rebound with the new chart type.
        if (!fragment.userIsPro) {
          int chartType = fragment.chartType;
          fragment.binding.barChart.post(new ChartLayoutTask(chartType, 1, fragment));
          break;
        }
        fragment.bindChartData(fragment.binding.barChart, fragment.planning, fragment.chartType);
				break;
			case 2:
				((ViewPager) target).setCurrentItem(tab.getPosition());
				break;
			default:
				ViewPager2 pagerElement = (ViewPager2) target;
				position = tab.getPosition();
				pagerElement.setCurrentItem(position);
				break;
		}
	}

	@Override
	public final void onTabUnselected(TabLayout.Tab tab) {
		int kind = this.kind;
	}

	@Override
	public final void onTabReselected(TabLayout.Tab tab) {
		int kind = this.kind;
	}
}
