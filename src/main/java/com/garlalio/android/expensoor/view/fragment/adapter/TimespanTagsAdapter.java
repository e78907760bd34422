/*
 * Tag-grouped list that queries the models on every call instead of caching. getParentData asks
 * the Tag model for the timespan's tags, passing the filter, and builds a header per row from its
 * name, sum and uuid. getChildrenData looks the tag up by that uuid, loads its entries, wraps each
 * in an EntryBlock and keeps only those matching the filter.
 */
package com.garlalio.android.expensoor.view.fragment.adapter;

import android.content.Context;

import com.garlalio.android.expensoor.db.PlainModel;
import com.garlalio.android.expensoor.locale.CurrencyFormat;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.Entry;
import com.garlalio.android.expensoor.model.EntryBlock;
import com.garlalio.android.expensoor.model.ExpenseTag;
import com.garlalio.android.expensoor.model.SyncAdapter.ClientAdapterFactory;
import com.garlalio.android.expensoor.model.Tag;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TimespanTagsAdapter extends DataListAdapter {

    /**
     * Constructor.
     *
     * @param context    Context.
     * @param entryType  Entry type.
     */
    public TimespanTagsAdapter(Context context, int entryType) {
        super(context, entryType);
    }

    @Override
    public List<DataListParentGroup> getParentData() {

        List<DataListParentGroup> tagData = new ArrayList<DataListParentGroup>();

        final Currency currency = Account.getActive(getContext()).getCurrency();

        // Each row is read through the keys "name", "sum" and "uuid".
        List<PlainModel> tags = Tag.createTag(getEntryType(), getContext()).getForTimespan(getFilter());

        for (PlainModel pm : tags) {
            // The stored sum is a long divided by 100, e.g. 1234 becomes 12.34.
            DataListParentGroup parent = new DataListParentGroup(
                    ExpenseTag.getExpendableListTagString(pm.getString("name"), 100),
                    CurrencyFormat.format(new BigDecimal(pm.getLong("sum")).divide(new BigDecimal(100)), currency, false, 100),
                    pm.getString("uuid"));

            tagData.add(parent);
        }

        return tagData;
    }

    @Override
    public List<EntryBlock> getChildrenData(String groupId) {
        List<EntryBlock> tagData = new ArrayList<EntryBlock>();

        try {
            // groupId is the uuid set as the header id in getParentData.
            Tag tag = (Tag) Tag.createTag(getEntryType(), getContext()).findByUuid(groupId);
            List<Entry> entryList = Entry.createEntry(tag.getType(), getContext()).getEntriesForTimespan(tag);
            for (int i = 0; i < entryList.size(); i++) {

                Entry entryItem = entryList.get(i);
                // The block is built before filtering because matchesFilter checks the block's
                // tags.
                EntryBlock entryBlock = new EntryBlock(entryItem, new ClientAdapterFactory(), entryItem.getTags());

                if (!Entry.matchesFilter(entryItem, entryBlock.getTags(), getFilter())) {
                    continue;
                }

                tagData.add(entryBlock);
            }
        } catch (NoRecordsFoundException e) {
        }

        // On NoRecordsFoundException the list built so far is returned, which is empty if the
        // lookup failed before the loop.
        return tagData;
    }

    @Override
    public boolean isAlltimeDataAvailable() {
        return Entry.createEntry(getEntryType(), getContext()).getAllExpensesCount() == 0;
    }
}
