/*
 * A RecyclerView adapter that shows entry rows, all using one row layout. Each row is bound
 * through EntryViewHolder.bindEntry with the adapter's context, date formats and presenter. The
 * entries list can be swapped by assigning it directly, and a null list counts as empty.
 */
package app.entries3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.dispatch.StringUtils;

import app.pdf.DateFormats;

import callbacks.OnTextResultListener;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;

import java.util.ArrayList;
import java.util.List;

import recycler.RecyclerAdapterBase;
import recycler.ViewHolderBase;

public final class EntriesTimelineAdapter extends RecyclerAdapterBase<ViewHolderBase> {
    /**
     * Holds EntryRowBuilder objects. Binding casts each one, so any other type fails when its row
     * is bound.
     */
    public List entries;
    public final DateFormats formatter;
    /**
     * Set by the owner after construction and passed into every bind.
     */
    public OnTextResultListener presenter;
    public final Context context;

    public EntriesTimelineAdapter(Context context) {
        entries = new ArrayList();
        this.context = context;
        ((App) context.getApplicationContext()).appComponent.prepare();
        // Read only after prepare has been called on the same application component.
        this.formatter = ((App) context.getApplicationContext()).appComponent.dateFormats();
    }
    @Override
    public final int getItemCount() {
        return entries != null ? entries.size() : 0;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        EntryViewHolder viewHolder = (EntryViewHolder) holder;
        EntryRowBuilder item = (EntryRowBuilder) entries.get(position);
        // Both boolean flags are false for every row of this list.
        EntryViewHolder.bindEntry(
                item,
                presenter,
                viewHolder,
                context,
                false,
                formatter,
                false
        );
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int i) {
        // Every view type gets the same timeline row layout, because the view type argument is not
        // used.
        View inflate = StringUtils.inflate(
                parent,
                R.layout.entries_timeline_row,
                parent,
                false
        );
        return new EntryViewHolder(inflate);
    }
}
