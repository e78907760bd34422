/*
 * Contract for one row type: it claims positions in the shared item list, makes its holder, and
 * binds rows, with or without payloads.
 */
package adapter.delegates;

import android.view.ViewGroup;

import adapter.holders.BaseViewHolder;

import java.util.List;

public interface AdapterDelegate {
    boolean isForViewType(int position, Object items);

    BaseViewHolder createViewHolder(ViewGroup parent);

    void bindViewHolder(Object items, int pos, BaseViewHolder viewHolder);

    void bindViewHolderWithPayloads(Object items, int pos, BaseViewHolder viewHolder, List payloads);
}
