/*
 * Groups a budget's affected expenses by date for an expandable list, keyed by each expense's date
 * timestamp, with dates from the threshold onward collapsed under key 0 as planned. getParentData
 * refreshes via getData(true), builds one header per date with its summed amount, places the
 * planned header first only when planned dates are shown, and then passes the finished list to the
 * optional listener. getChildrenData parses the group id back to a long and reads the cached map
 * without refreshing, so getParentData must run first.
 */
package com.garlalio.android.expensoor.view.fragment.adapter;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.locale.CurrencyFormat;
import com.garlalio.android.expensoor.locale.DateFormat;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Budget;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.Entry;
import com.garlalio.android.expensoor.model.EntryBlock;
import com.garlalio.android.expensoor.model.Expense;
import com.garlalio.android.expensoor.util.SimpleDate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This adapter groups budget expenses by date.
 */
public class BudgetTimelineAdapter extends BudgetAdapter {

    /**
     * Expenses grouped by date; planned expenses are stored under key 0.
     */
    private Map<Long, List<EntryBlock>> expenses = new HashMap<Long, List<EntryBlock>>();

    /**
     * On parent data loaded listener.
     */
    private OnParentDataLoadedListener onParentDataLoadedListener = null;

    /**
     * Constructor.
     *
     * @param budget Budget that is represented.
     */
    public BudgetTimelineAdapter(Budget budget) {
        super(budget);
    }

    @Override
    public List<DataListParentGroup> getParentData() {
        List<DataListParentGroup> parentList = new ArrayList<DataListParentGroup>();

        final Currency currency = Account.getActive(getContext()).getCurrency();
        for (Map.Entry<Long, List<EntryBlock>> entry : this.getData(true).entrySet()) {

            // The planned group is always built but is skipped entirely when planned dates are
            // hidden.
            if (0 == entry.getKey()) {
                if (getShowPlaned()) {
                    DataListParentGroup parent = new DataListParentGroup(getContext().getString(R.string.date_planned),
                            CurrencyFormat.format(sumEntryBlocks(entry.getValue()).divide(new BigDecimal(100)), currency),
                            "0");
                    // Index 0 puts it first no matter where key 0 first appeared in the map.
                    parentList.add(0, parent);
                }
                continue;
            }

            // The id is the key as a string so getChildrenData can parse it back.
            DataListParentGroup parent = new DataListParentGroup(
                    DateFormat.getInstance(getContext()).format(new SimpleDate(entry.getKey()), true, getContext()),
                    CurrencyFormat.format(sumEntryBlocks(entry.getValue()).divide(new BigDecimal(100)), currency),
                    String.valueOf(entry.getKey()));

            parentList.add(parent);
        }

        // Called synchronously with the same list instance that is returned.
        if (this.onParentDataLoadedListener != null) {
            this.onParentDataLoadedListener.onParentDataLoaded(parentList);
        }

        return parentList;
    }

    @Override
    public List<EntryBlock> getChildrenData(String groupId) {
        List<EntryBlock> list;
        try {
            // "0" selects the planned group; a non-numeric id throws NumberFormatException and
            // yields an empty list.
            long key = Long.valueOf(groupId).longValue();
            Map<Long, List<EntryBlock>> data = this.getData(false);
            // The long key is autoboxed to Long, so it matches the map's keys.
            list = !data.containsKey(key) ? new ArrayList<EntryBlock>() : data.get(key);
        } catch (NumberFormatException e) {
            list = new ArrayList<EntryBlock>();
        }

        return list;
    }

    /**
     * Set OnParentDataLoaded listener.
     * @param listener OnParentDataLoaded listener.
     */
    public void setOnParentDataLoadedListener(OnParentDataLoadedListener listener) {
        this.onParentDataLoadedListener = listener;
    }

    /**
     * Get timeline data.
     *
     * @param refresh If data had to be refreshed.
     * @return Timeline data.
     */
    private Map<Long, List<EntryBlock>> getData(boolean refresh) {
        if (refresh) {
            List<EntryBlock> entryBlocks = getBudget().getAffectedExpenses();

            // The threshold is one day after now, read through getDateTimestamp in the comparison
            // below.
            SimpleDate tomorrow = (new SimpleDate()).addDay(1);

            // LinkedHashMap keeps groups in order of first appearance in getAffectedExpenses;
            // nothing sorts them, so header order follows that list.
            Map<Long, List<EntryBlock>> groups = new LinkedHashMap<Long, List<EntryBlock>>();
            for (EntryBlock b : entryBlocks) {
                Expense m = (Expense) b.getModel();

                if (Entry.matchesFilter(m, b.getTags(), getFilter())) {
                    // Add to correct group by date
                    long date = m.date >= tomorrow.getDateTimestamp() ? 0 : m.date;
                    // Grouping is by exact date value, so two expenses share a header only when
                    // their date fields are equal.
                    if (!groups.containsKey(date)) {
                        groups.put(Long.valueOf(date), new ArrayList<EntryBlock>());
                    }
                    List<EntryBlock> group = groups.get(date);
                    group.add(b);
                }
            }

            // The cache is replaced only on refresh; getData(false) returns the last result.
            expenses = groups;
        }

        return expenses;
    }

    /**
     * Interface listener that is called when parent data is loaded.
     */
    public static interface OnParentDataLoadedListener {

        /**
         * Trigered on parent data is loaded.
         * @param parentGroups List of parent groups that is loaded.
         */
        public void onParentDataLoaded(List<DataListParentGroup> parentGroups);

    }

}
