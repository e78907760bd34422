/*
 * Delegate adapter that asks its listener for more rows as binding nears the end of the list.
 * Every bind, with or without payloads, goes through onBindItemWithPayloads, which checks the
 * prefetch point and then hands the row to the holder's bindItem.
 */
package adapter.delegates;

import android.view.ViewGroup;

import app.ui.MultiTypeHolder;

import adapter.holders.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import recycler.RecyclerViewHolder;

public final class PaginatedAdapter extends DelegateAdapter {
    public final PageEndListener pageEndListener;
    public final int pageSize;
    public final int prefetchOffset;
    /**
     * Starts at 0 and is not changed here; while it is not above the current item count, the
     * page-end callback never fires.
     */
    public int loadedCount;

    public PaginatedAdapter(ArrayList entries, MultiTypeHolder delegates, PageEndListener listener, int pageSize, int prefetchOffset) {
        super(entries, delegates);
        pageEndListener = listener;
        loadedCount = 0;
        this.pageSize = pageSize;
        this.prefetchOffset = prefetchOffset;
    }

    @Override
    public final void onBindItem(BaseViewHolder vh, int pos) {
        onBindItemWithPayloads(vh, pos, null);
    }

    @Override
    public final void onBindItemWithPayloads(BaseViewHolder vh, int pos, List payloads) {
        // Fires when the row prefetchOffset places before the last one is bound, and only while
        // loadedCount exceeds the row count. Example: with 20 rows and an offset of 3 it fires at
        // position 16, and the listener receives pageSize.
        if (pos + prefetchOffset + 1 == getItemCount() && loadedCount > getItemCount()) {
            if (pageEndListener != null) {
                pageEndListener.onPageEndReached(pageSize);
            }
        }
        delegates.bindItem(items, pos, vh, payloads);
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
}
