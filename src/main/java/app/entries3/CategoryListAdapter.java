/*
 * Shows category sections on top of the section-based StateAdapter, where each section is an
 * AmountTimelineItem from groups with one tag header and one entry row per child EntryRowBuilder.
 * StateAdapter sizes the list through getSectionTotal and getSectionCount, keys rows through the
 * two id methods, and then calls the create and bind methods. Headers use CategoryTagHolder, and
 * children use EntryViewHolder filled by EntryViewHolder.bindEntry with sourceFilter and the
 * injected dateFormatter. A caller replaces groups and then calls notifyDataSetChanged;
 * EntriesAdapter does this with a one-element list.
 */
package app.entries3;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.ViewGroup;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;

import app.adapter2.StateAdapter;
import app.pdf.DateFormats;
import app.ui.extras.TypedHelper;
import resources.ResourceLoader;
import app.dispatch.StringUtils;

import java.util.ArrayList;
import java.util.List;


public final class CategoryListAdapter extends StateAdapter {
    public final Context context;
    /**
     * Passed to bindEntry for every child row; it stays null unless a caller assigns it, which
     * EntriesAdapter does from its own dataSource.
     */
    public TypedHelper sourceFilter;
    /**
     * Raw list: each element is cast to AmountTimelineItem, and each of its children is cast to
     * EntryRowBuilder.
     */
    public List groups = new ArrayList();
    public final DateFormats dateFormatter;

    public CategoryListAdapter(Context context) {
        this.context = context;
        ((App) context.getApplicationContext()).appComponent.inject();
        // Both this line and the inject call cast the application context to App, so the adapter
        // throws ClassCastException under any other Application class.
        dateFormatter = ((App) context.getApplicationContext()).appComponent.getDateFormats();
        // Stable ids let RecyclerView match rows across notifyDataSetChanged, so the ids below
        // must be unique within the list.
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
        String id = ((AmountTimelineItem) this.groups.get(i)).idValue;
        // A null id maps to -1. Any non-numeric string throws NumberFormatException, while "42",
        // for example, gives 42.
        if (id == null) {
            return -1L;
        }
        return Long.parseLong(id);
    }

    @Override
    public final int getSectionHeaderViewType(int i) {
        return 0;
    }

    @Override
    public final long getSectionItemId(int i, int i2) {
        // Unlike the header id, this has no null fallback, so every child entryId must parse as a
        // long.
        return Long.parseLong(((EntryRowBuilder) ((AmountTimelineItem) this.groups.get(i)).children.get(i2)).entryId);
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderHolder(ViewGroup viewGroup, int i) {
        return new CategoryTagHolder(StringUtils.inflate(viewGroup, R.layout.entries_category_list_tag_row, viewGroup, false));
    }

    @Override
    public final int getSectionCount(int i) {
        return ((AmountTimelineItem) this.groups.get(i)).children.size();
    }

    @Override
    public final boolean bindSectionPayload(RecyclerView.ViewHolder viewHolder, int i, int i2, int i3, boolean z) {
        CategoryTagHolder holder = (CategoryTagHolder) viewHolder;
        // Reports that the payload was handled without changing the holder.
        return true;
    }

    @Override
    public final void bindSectionHeader(RecyclerView.ViewHolder viewHolder, int i, int i2) {
        CategoryTagHolder holder = (CategoryTagHolder) viewHolder;
        String str = ((AmountTimelineItem) this.groups.get(i)).title;
        String str2 = ((AmountTimelineItem) this.groups.get(i)).note;
        // The title is localized through ResourceLoader, and the note is shown exactly as stored.
        holder.tagText.setText(ResourceLoader.localize(str));
        holder.amountSumText.setText(str2);
    }

    @Override
    public final void bindSectionItem(RecyclerView.ViewHolder viewHolder, int i, int i2, int i3) {
        // Passes true as the fifth bindEntry argument, where DateAdapter passes false.
        EntryViewHolder.bindEntry((EntryRowBuilder) ((AmountTimelineItem) this.groups.get(i)).children.get(i2), this.sourceFilter, (EntryViewHolder) viewHolder, this.context, true, this.dateFormatter, false);
    }

    @Override
    public final RecyclerView.ViewHolder createSectionHolder(ViewGroup viewGroup, int i) {
        return new EntryViewHolder(StringUtils.inflate(viewGroup, R.layout.entries_timeline_row, viewGroup, false));
    }
}
