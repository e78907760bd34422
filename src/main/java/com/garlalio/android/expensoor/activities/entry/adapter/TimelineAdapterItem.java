/*
 * Models one expandable timeline group row: a from/to time range with ready-made date and amount
 * text, a planned flag, and a list of child rows. Children are either entry rows wrapping
 * EntryViewData or date rows holding a DateTime and an amount. Both kinds extend SubItem, which
 * can hold a further list of EntryViewData. Group and child ids come from epoch milliseconds or
 * from parsed entry ids.
 */
package com.garlalio.android.expensoor.activities.entry.adapter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class TimelineAdapterItem extends AbstractAdapterGroupItem {
    /**
     * Start of the range; getId derives the group id from it, so it must be non-null and differ
     * between groups for ids to stay unique.
     */
    private final DateTime from;
    private final DateTime to;
    private String formattedDate;
    private String amount;
    /**
     * Stays null until setChildren or setChildrenDate runs; getChildren returns it as it is.
     */
    private List<AbstractAdapterChildItem> children;
    private final boolean planned;

    public TimelineAdapterItem(DateTime from, DateTime to, String formattedDate, String amount, boolean planned) {
        this.from = from;
        this.to = to;
        this.formattedDate = formattedDate;
        this.amount = amount;
        this.planned = planned;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public String getAmount() {
        return amount;
    }

    public DateTime getFrom() {
        return from;
    }

    public DateTime getTo() {
        return to;
    }

    @Override
    public List<AbstractAdapterChildItem> getChildren() {
        return children;
    }

    @Override
    public long getId() {
        // Epoch milliseconds of from, e.g. a start one second after the epoch gives id 1000.
        return getFrom().getMillis();
    }

    /**
     * Copies into a fresh list of the base type because a List<TimelineAdapterSubItem> cannot be
     * assigned to a List<AbstractAdapterChildItem>; earlier children are replaced, and a null
     * argument throws in the loop.
     */
    public void setChildren(List<TimelineAdapterSubItem> children) {
        List<AbstractAdapterChildItem> childList = new ArrayList<>();
        for (AbstractAdapterChildItem childItem : children) {
            childList.add(childItem);
        }
        this.children = childList;
    }

    /**
     * Same copy for date rows; whichever of the two setters runs last decides the children.
     */
    public void setChildrenDate(List<TimelineAdapterDateSubItem> children) {
        List<AbstractAdapterChildItem> childList = new ArrayList<>();
        for (AbstractAdapterChildItem childItem : children) {
            childList.add(childItem);
        }
        this.children = childList;
    }

    public boolean isPlanned() {
        return planned;
    }

    public static class TimelineAdapterSubItem extends SubItem {
        private final EntryViewHolder.EntryViewData entryViewData;

        public TimelineAdapterSubItem(EntryViewHolder.EntryViewData entryViewData) {
            this.entryViewData = entryViewData;
        }

        @Override
        public String getSubItemId() {
            return entryViewData.getId();
        }

        @Override
        public long getId() {
            // Parses the entry id directly, so a null or non-numeric id throws
            // NumberFormatException here and never reaches the base class's -2 case.
            return Long.parseLong(entryViewData.getId());
        }

        public EntryViewHolder.EntryViewData getEntryViewData() {
            return entryViewData;
        }
    }

    public static class TimelineAdapterDateSubItem extends SubItem {
        private DateTime date;
        private String amount;

        public TimelineAdapterDateSubItem(DateTime date, String amount) {
            this.date = date;
            this.amount = amount;
        }

        @Override
        public String getSubItemId() {
            // Decimal string of the date's millis, so it parses back to the same value getId
            // returns.
            return Long.toString(date.getMillis());
        }

        @Override
        public long getId() {
            return date.getMillis();
        }

        public String getDate() {
            // Joda's ISO 8601 text of the instant with its zone offset.
            return date.toString();
        }

        public String getAmount() {
            return amount;
        }
    }

    public static abstract class SubItem extends AbstractAdapterChildItem {
        /**
         * Nested entries under this child row; null until setChildren is called.
         */
        private List<EntryViewHolder.EntryViewData> children;

        public List<EntryViewHolder.EntryViewData> getChildren() {
            return children;
        }

        public void setChildren(List<EntryViewHolder.EntryViewData> children) {
            this.children = children;
        }

        @Override
        public long getId() {
            String id = getSubItemId();
            // -2 marks a sub item without an id
            return id == null ? -2L : Long.parseLong(id);
        }

        public abstract String getSubItemId();
    }
}
