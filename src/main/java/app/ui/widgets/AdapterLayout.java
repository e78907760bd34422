/*
 * Vertical LinearLayout whose subclasses provide the item count, item creation and binding, fed by
 * a RecyclerAdapterBase. setAdapter keeps exactly one data observer attached: the one on the
 * current adapter. The observer is built from this layout, and each swap detaches it from the
 * previous adapter.
 */
package app.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.observers.ChangeListener;
import recycler.ItemViewHolder;
import recycler.RecyclerAdapterBase;

public abstract class AdapterLayout extends LinearLayout {
    public RecyclerAdapterBase adapter;
    public ArrayList items = new ArrayList();
    private RecyclerAdapterBase observedAdapter;
    private ChangeListener changeListener;

    public abstract int getCount();
    public abstract ItemViewHolder getItem(int viewType);
    public abstract void bindItem(ItemViewHolder holder, int index);

    public AdapterLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(VERTICAL);
    }

    /**
     * The adapter must not be null, since an observer is registered on it directly.
     */
    public void setAdapter(RecyclerAdapterBase adapter) {
        if (observedAdapter != null && changeListener != null) {
            observedAdapter.unregisterAdapterDataObserver(changeListener);
        }
        this.adapter = adapter;

        // A new observer is added on every call. The observer of a previously set adapter
        // is removed first.
        changeListener = new ChangeListener(this, 2);
        adapter.registerAdapterDataObserver(changeListener);
        observedAdapter = adapter;
    }
}
