/*
 * Holds one review match entry row built from a data binding. It keeps the owning adapter so the
 * binder can read its formatters and selection state, and the binder sets listener and boundItem
 * on each bind.
 */
package app.ui.adapters;

import android.view.View;

import app.databinding.EntrySelectBindingBase;

import adapter.holders.BaseViewHolder;

import app.listeners2.RadioSelectListener;

public final class ReviewMatchEntryViewHolder extends BaseViewHolder {

    public final EntryAndBudgetRowsAdapter adapter;
    public final EntrySelectBindingBase binding;
    public RadioSelectListener listener;

    public ReviewMatchEntryViewHolder(EntryAndBudgetRowsAdapter adapter, EntrySelectBindingBase binding) {
        super(binding.getRoot());

        this.adapter = adapter;
        this.binding = binding;
    }

    @Override
    public final void onClick(View v) {
    }
}
