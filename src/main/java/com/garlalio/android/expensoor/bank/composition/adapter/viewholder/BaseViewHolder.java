/*
 * Makes its whole row clickable. On a tap, it passes its current adapter position and the last
 * item given to setObject to the listener, if one is set.
 */
package com.garlalio.android.expensoor.bank.composition.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.garlalio.android.expensoor.bank.composition.adapter.item.AdapterItemClickListener;

/** Holder that keeps its bound item and reports a click on the row to the item click listener. */
public class BaseViewHolder extends DelegateViewHolder implements View.OnClickListener {
    protected final Context context;
    protected Object object;
    private AdapterItemClickListener itemClickListener;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        // A later setOnClickListener on the row view would replace this holder as its listener,
        // and the item listener would stop being called.
        itemView.setOnClickListener(this);
    }

    public void setItemClickListener(AdapterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The position is RecyclerView.NO_POSITION (-1) once the holder is no longer bound to
            // a row, and object stays null until setObject is called.
            itemClickListener.onItemClick(getAdapterPosition(), object);
        }
    }
}
