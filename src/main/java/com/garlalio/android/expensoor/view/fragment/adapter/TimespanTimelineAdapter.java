/*
 * Builds the timeline list as day groups with their sums, and loads each group's entries when it
 * is opened. getParentData turns per-date sums into group headers and uses each date's timestamp
 * as the group identifier. getChildrenData parses that identifier back to load the entries of that
 * day, or the planned entries when it is 0. getDefaultExpandedIndex picks which group opens first,
 * based on the layout getParentData produces, where a planned group comes first.
 */
package com.garlalio.android.expensoor.view.fragment.adapter;

import android.content.Context;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.db.PlainModel;
import com.garlalio.android.expensoor.locale.CurrencyFormat;
import com.garlalio.android.expensoor.locale.DateFormat;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.Entry;
import com.garlalio.android.expensoor.model.EntryBlock;
import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.model.SyncAdapter.ClientAdapterFactory;
import com.garlalio.android.expensoor.model.Tag;
import com.garlalio.android.expensoor.model.Timespan;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.util.Decimal;
import com.garlalio.android.expensoor.util.SimpleDate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TimespanTimelineAdapter extends DataListAdapter {

    public TimespanTimelineAdapter(Context context, int iEntryTYpe) {
        super(context, iEntryTYpe);
    }

    @Override
    public List<DataListParentGroup> getParentData() {
        Currency active = Account.getActive(getContext()).getCurrency();
        List<DataListParentGroup> parentList = new ArrayList<DataListParentGroup>();

        Entry entry = Entry.createEntry(getEntryType(), getContext());
        try {
            List<PlainModel> cashflows = entry.findTimelineGroupSums(getContext(), this.getFilter());

            for (PlainModel cashflow : cashflows) {

                // A date of 0 marks the planned-sum row; its identifier "0" later sends
                // getChildrenData down the planned branch.
                if (0 == cashflow.getLong("date")) {
                    // planned sum field
                    DataListParentGroup parent = new DataListParentGroup(
                            getContext().getString(R.string.date_planned),
                            CurrencyFormat.format(new BigDecimal(cashflow.getLong("sum")).divide(new BigDecimal(100)), active),
                            "0");
                    // Inserted at index 0 so the planned group heads the list whatever position
                    // its row had among the dated rows.
                    parentList.add(0, parent); // add it separately
                    continue;

                } else {
                    // Sums arrive as whole hundredths, so 12345 becomes 123.45 before formatting
                    // in the active account's currency; the raw timestamp becomes the identifier.
                    DataListParentGroup parent = new DataListParentGroup(
                            DateFormat.getInstance(getContext()).format(new SimpleDate(cashflow.getLong("date")), true, getContext()),
                            CurrencyFormat.format(new BigDecimal(cashflow.getLong("sum")).divide(new BigDecimal(100)), active),
                            String.valueOf(cashflow.getLong("date")));

                    parentList.add(parent);
                }

            }

        } catch (NoRecordsFoundException nrfe) {
        }

        // If findTimelineGroupSums throws NoRecordsFoundException, the exception is swallowed and
        // the list built so far, possibly empty, is returned.
        return parentList;
    }

    @Override
    public List<EntryBlock> getChildrenData(String groupIdentifier) {
        List<EntryBlock> children;

        try {
            // The identifier must be a numeric string like those made by getParentData; only
            // NoRecordsFoundException is caught below, so a NumberFormatException from this parse
            // would propagate.
            long date = Long.parseLong(groupIdentifier);

            // The window runs from midnight of the group's date to midnight of the next day; it is
            // computed even for the planned group, which ignores it.
            SimpleDate start = new SimpleDate(date).resetTime();
            SimpleDate tomorrow = new SimpleDate(start.getDateTimestamp()).addDay(1);

            long from = start.getDateTimestamp();
            long to = tomorrow.getDateTimestamp();
            Entry entry = Entry.createEntry(getEntryType(), getContext());
            if (date == 0) {
                children = entry.getPlannedEntries(new Timespan(getContext()), getFilter());
            } else {
                children = new ArrayList<EntryBlock>();
                // Entries are loaded for the whole day, then filtered one by one against the
                // adapter's filter.
                List<Model> entries = entry.findGeneratedEntriesForPeriod(from, to, getEntryType());
                for (int i = 0; i < entries.size(); i++) {
                    Entry tmpEntry = (Entry) entries.get(i);
                    // Tags are read once per entry and reused for both the filter check and the
                    // block.
                    List<Tag> tags = tmpEntry.getTags();
                    if (Entry.matchesFilter(tmpEntry, tags, getFilter())) {
                        children.add(new EntryBlock(tmpEntry, new ClientAdapterFactory(), tags));
                    }
                }
            }

        } catch (NoRecordsFoundException nrfe) {
            // A missing set of records gives the group an empty child list instead of an error.
            children = new ArrayList<EntryBlock>();
        }


        return children;
    }

    @Override
    public boolean isAlltimeDataAvailable() {
        // True only when getAllExpensesCount returns zero for this entry type.
        return Entry.createEntry(this.getEntryType(), this.getContext()).getAllExpensesCount() == 0;
    }

    @Override
    public int getDefaultExpandedIndex() {
        Entry entry = Entry.createEntry(this.getEntryType(), this.getContext());
        Timespan timespan = new Timespan(this.getContext());

        BigDecimal timespanSum = entry.totalForTimespan(timespan, false, true);
        BigDecimal plannedSum = entry.totalForPlanned(timespan, "");

        // With a planned group at index 0, a positive timespan sum opens index 1, the first dated
        // group, and otherwise the planned group; with no planned sum, a positive timespan sum
        // opens index 0; otherwise -1.
        if (Decimal.isPositive(plannedSum)) {
            return Decimal.isPositive(timespanSum) ? 1 : 0;
        } else {
            if (Decimal.isPositive(timespanSum))
                return 0;
        }

        return -1;
    }

}
