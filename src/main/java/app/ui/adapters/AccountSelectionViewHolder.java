/*
 * Holds the views of one account selection row: the radio button, the add-row frame and the
 * divider, each looked up once at construction. It also keeps the owning adapter, whose selection
 * state the binder reads. bindAccountRow fills in selectionListener and boundItem on each bind.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.garlalio.android.expensoor.R;

import adapter.holders.BaseViewHolder;

import app.listeners2.RadioSelectListener;

/**
 * View holder for a review account selection row.
 */
public final class AccountSelectionViewHolder extends BaseViewHolder {

    public final AccountSelectionAdapter adapter;
    public final AppCompatRadioButton radioButton;
    public final FrameLayout addRow;
    public RadioSelectListener selectionListener;
    public boolean dividerVisible;
    public final View divider;

    public AccountSelectionViewHolder(AccountSelectionAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;

        dividerVisible = true;

        radioButton = view.findViewById(R.id.rbEntryAdd);
        addRow = view.findViewById(R.id.flEntryAddRow);
        divider = view.findViewById(R.id.lDivider);
    }

    /**
     * Does nothing here; the row's clicks come from listeners set by the binder.
     */
    @Override
    public final void onClick(final View v) {
    }
}
