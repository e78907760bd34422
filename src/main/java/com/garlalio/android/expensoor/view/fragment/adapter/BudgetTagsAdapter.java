/*
 * Groups a budget's affected expenses by tag for an expandable list. getParentData calls
 * getData(true), which rebuilds the tag uuid to entries map and the tag lookup, sorts the groups
 * by tag name, and turns each into a header with the tag name and summed amount. getChildrenData
 * reads the cached map without refreshing, so getParentData must run first; before that every
 * group is empty. An expense with several tags appears, and is summed, in each of its tags'
 * groups.
 */
package com.garlalio.android.expensoor.view.fragment.adapter;

import com.garlalio.android.expensoor.locale.CurrencyFormat;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Budget;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.Entry;
import com.garlalio.android.expensoor.model.EntryBlock;
import com.garlalio.android.expensoor.model.Expense;
import com.garlalio.android.expensoor.model.ExpenseTag;
import com.garlalio.android.expensoor.model.Tag;
import com.garlalio.android.expensoor.util.SimpleDate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This adapter groups budget expenses by tag.
 */
public class BudgetTagsAdapter extends BudgetAdapter {

    /**
     * Expenses grouped by tag uuid.
     */
    private Map<String, List<EntryBlock>> expenses = new HashMap<String, List<EntryBlock>>();

    /**
     * List of tags.
     */
    private Map<String, Tag> tags = new HashMap<String, Tag>();

    /**
     * Constructor.
     *
     * @param budget Budget that is represented.
     */
    public BudgetTagsAdapter(Budget budget) {
        super(budget);
    }

    @Override
    public List<DataListParentGroup> getParentData() {
        List<DataListParentGroup> parentList = new ArrayList<DataListParentGroup>();

        // One currency, the active account's, formats every header.
        final Currency currency = Account.getActive(getContext()).getCurrency();
        for (Map.Entry<String, List<EntryBlock>> entry : this.getData(true).entrySet()) {
            // Dividing by 100 always terminates, so BigDecimal.divide without a MathContext cannot
            // throw here.
            DataListParentGroup parent = new DataListParentGroup(
                    ExpenseTag.getExpendableListTagString(tags.get(entry.getKey()).name, 100),
                    CurrencyFormat.format(sumEntryBlocks(entry.getValue()).divide(new BigDecimal(100)), currency, false, 100),
                    entry.getKey());

            parentList.add(parent);
        }

        return parentList;
    }

    @Override
    public List<EntryBlock> getChildrenData(String groupId) {
        Map<String, List<EntryBlock>> data = this.getData(false);

        // An unknown group id yields a new empty list rather than null.
        return !data.containsKey(groupId) ? new ArrayList<EntryBlock>() : data.get(groupId);
    }

    /**
     * Get budget tags adapter data.
     * @param refresh If data has to be refreshed.
     * @return Budget tags adapter data.
     */
    private Map<String, List<EntryBlock>> getData(boolean refresh) {
		if (refresh) {
            // Start of today plus one day: expenses before it are past or today, later ones are
            // planned and kept only when getShowPlaned is set.
            SimpleDate tomorrow = (new SimpleDate()).resetTime().addDay(1);

            List<EntryBlock> entryBlocks = getBudget().getAffectedExpenses();

            Map<String, List<EntryBlock>> groups = new HashMap<String, List<EntryBlock>>();
            // Built locally so the tags field is replaced only once the loop finishes.
            Map<String, Tag> tags = new HashMap<String, Tag>();

			for (EntryBlock b : entryBlocks) {
                Expense m = (Expense) b.getModel();
                if (Entry.matchesFilter(m, b.getTags(), getFilter()) && (m.date < tomorrow.getDateTimestamp() || getShowPlaned())) {
                    // Add to correct group by tag(s)
                    for (Tag tag : m.getTags()) {
                        // The first Tag object seen for a uuid is the one stored and used for its
                        // name.
                        if (!groups.containsKey(tag.uuid))  {
                            groups.put(tag.uuid, new ArrayList<EntryBlock>());
                            tags.put(tag.uuid, tag);
                        }

                        List<EntryBlock> group = groups.get(tag.uuid);
                        group.add(b);
                    }
                }
			}

            this.tags = tags;

            // sort reads the tags field, so the assignment above must come first or lookups would
            // hit the old map.
            expenses = this.sort(groups);
		}

		return expenses;
	}

    /**
     * Sort data (tag by name).
     * @param map Data that will be sorted.
     * @return Sorted data.
     */
    private Map<String, List<EntryBlock>> sort(Map<String, List<EntryBlock>> map) {
        // Copied to a list because HashMap has no order to sort in place.
        List<Map.Entry<String, List<EntryBlock>>> list = new ArrayList<Map.Entry<String, List<EntryBlock>>>(map.entrySet());

        Collections.sort(list, new Comparator<Map.Entry<String, List<EntryBlock>>>() {
            @Override
            public int compare(Map.Entry<String, List<EntryBlock>> lhs, Map.Entry<String, List<EntryBlock>> rhs) {
                // Case-insensitive, so "food" and "Food" compare equal and keep their relative
                // order from the stable sort.
                return tags.get(lhs.getKey()).name.compareToIgnoreCase(tags.get(rhs.getKey()).name);
            }
        });

        // LinkedHashMap keeps the sorted order for iteration in getParentData.
        Map<String, List<EntryBlock>> sortedMap = new LinkedHashMap<String, List<EntryBlock>>();
        for (Map.Entry<String, List<EntryBlock>> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }

}
