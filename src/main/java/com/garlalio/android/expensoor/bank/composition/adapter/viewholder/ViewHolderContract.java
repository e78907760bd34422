package com.garlalio.android.expensoor.bank.composition.adapter.viewholder;

public interface ViewHolderContract<I, S> {
    void bindViewHolder(I item, S state);
}
