package com.garlalio.android.expensoor.viewmodels;

import android.view.View;

import androidx.databinding.ObservableField;

/** A form row shown as a button: its label, its current value and what a click on it does. */
public class ListItemButton {

    public final ObservableField<String> label = new ObservableField<>();
    public final ObservableField<String> value = new ObservableField<>();

    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /** Bound to the row's view. */
    public void onClick(View view) {
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }
}
