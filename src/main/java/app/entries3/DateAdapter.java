/*
 * Shows day sections on top of StateAdapter, where each section is an EntryTimelineItem with a
 * date header and one row per EntryRowBuilder in its entries. The constructor switches on sticky
 * headers in the decoration it receives, and EntriesAdapter then wraps this adapter with that
 * decoration and attaches it. Headers use DateGroupHolder and show the weekday date and the item's
 * label, and children are bound through EntryViewHolder.bindEntry with dataSource and
 * dateFormatter. Callers replace groups and then call notifyDataSetChanged.
 */
package app.entries3;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.ViewGroup;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;

import app.adapter2.StateAdapter;
import app.time.DateValue;
import datekeys.DateKeyFormat;
import app.pdf.DateFormats;
import app.ui.extras.TypedHelper;
import stickyheaders.StickyHeaderDecoration;
import app.dispatch.StringUtils;

import java.util.ArrayList;
import java.util.List;


public final class DateAdapter extends StateAdapter {
    public final Context context;
    /**
     * Forwarded to bindEntry for each row; it stays null unless a caller assigns it.
     */
    public TypedHelper dataSource;
    public List groups = new ArrayList();
    public final DateFormats dateFormatter;

    public DateAdapter(Context context, StickyHeaderDecoration stickyHeaderDecoration) {
        this.context = context;
        // Set here, before EntriesAdapter wraps this adapter with the decoration and attaches it
        // to the RecyclerView.
        stickyHeaderDecoration.stickyEnabled = true;
        ((App) context.getApplicationContext()).appComponent.inject();
        dateFormatter = ((App) context.getApplicationContext()).appComponent.getDateFormats();
        // Stable ids need the header ids below to be distinct, so two groups with the same time
        // value would share an id.
        setHasStableIds(true);
    }

    @Override
    public final int getSectionItemViewType(int i, int i2) {
        return 0;
    }

    @Override
    public final int getSectionTotal() {
        return this.groups.size();
    }

    @Override
    public final long getSectionHeaderId(int i) {
        // The header id is the group's time in milliseconds, turned into a string and parsed back
        // into the same long.
        String headerId = Long.toString(((EntryTimelineItem) this.groups.get(i)).timeValue.getMillis());
        if (headerId == null) {
            return -1L;
        }
        return Long.parseLong(headerId);
    }

    @Override
    public final int getSectionHeaderViewType(int i) {
        return 0;
    }

    @Override
    public final long getSectionItemId(int i, int i2) {
        return Long.parseLong(((EntryRowBuilder) ((EntryTimelineItem) this.groups.get(i)).entries.get(i2)).entryId);
    }

    @Override
    public final void bindSectionHeader(RecyclerView.ViewHolder viewHolder, int i, int i2) {
        DateGroupHolder holder = (DateGroupHolder) viewHolder;
        DateValue dateValue = ((EntryTimelineItem) this.groups.get(i)).timeValue;
        // The header is formatted from a new DateValue built from this key string rather than from
        // the original value, so it shows only what the key format carries.
        String dateKey = DateKeyFormat.INSTANCE.format(dateValue);

        String str = ((EntryTimelineItem) this.groups.get(i)).label;
        // Written as the date with its weekday in DateFormats.longDate style.
        holder.dateText.setText(DateFormats.formatDateWithWeekday(this.context, new DateValue(dateKey), DateFormats.longDate));
        ((DateGroupHolder) viewHolder).amountSumText.setText(str);
    }

    @Override
    public final RecyclerView.ViewHolder createSectionHolder(ViewGroup viewGroup, int i) {
        return new EntryViewHolder(StringUtils.inflate(viewGroup, R.layout.entries_timeline_row, viewGroup, false));
    }

    @Override
    public final int getSectionCount(int i) {
        // A null entries list counts as an empty section, so no child is created, bound or given
        // an id for it.
        return ((EntryTimelineItem) this.groups.get(i)).entries != null ? ((EntryTimelineItem) this.groups.get(i)).entries.size() : 0;
    }

    @Override
    public final boolean bindSectionPayload(RecyclerView.ViewHolder viewHolder, int i, int i2, int i3, boolean z) {
        DateGroupHolder holder = (DateGroupHolder) viewHolder;
        return true;
    }

    @Override
    public final void bindSectionItem(RecyclerView.ViewHolder viewHolder, int i, int i2, int i3) {
        // Passes false as the fifth bindEntry argument, where CategoryListAdapter passes true.
        EntryViewHolder.bindEntry((EntryRowBuilder) ((EntryTimelineItem) this.groups.get(i)).entries.get(i2), this.dataSource, (EntryViewHolder) viewHolder, this.context, false, this.dateFormatter, false);
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderHolder(ViewGroup viewGroup, int i) {
        return new DateGroupHolder(StringUtils.inflate(viewGroup, R.layout.entries_date_group_row, viewGroup, false));
    }
}
