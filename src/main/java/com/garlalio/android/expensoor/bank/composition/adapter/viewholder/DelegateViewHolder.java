package com.garlalio.android.expensoor.bank.composition.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder type that the adapter delegates create and bind. */
public abstract class DelegateViewHolder extends RecyclerView.ViewHolder {
    public DelegateViewHolder(View itemView) {
        super(itemView);
    }
}
