package adapter.delegates;

import android.view.ViewGroup;

import holder.ViewHolder;

import java.util.List;

/**
 * Handles one view type; items is the whole data source and pos indexes into it.
 */
public interface AdapterDelegate {
    boolean isForViewType(int position, Object items);

    ViewHolder createViewHolder(ViewGroup parent);

    void bindViewHolder(Object items, int pos, ViewHolder viewHolder);

    void bindViewHolderWithPayloads(Object items, int pos, ViewHolder viewHolder, List payloads);
}
