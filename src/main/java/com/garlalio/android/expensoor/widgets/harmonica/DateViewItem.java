package com.garlalio.android.expensoor.widgets.harmonica;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentManager;

import app.core.DispatchHolder;
import app.core.TaggedDispatcher;
import app.time.DateValue;
import app.ui.extras.HarmonicaDateView;
import app.ui.extras.HarmonicaHeaderView;
import app.ui.widgets.DateChangeListener;
import app.ui.widgets.DatePickerView;

/**
 * The date item of the entry editors: a header showing the day and the formatted date, over a
 * date picker (presets and a calendar dialog). Built by init/setup, since its parts need the
 * fragment manager and the listener.
 */
public class DateViewItem extends HarmonicaViewItem {
    public HarmonicaDateView dayView;
    public DatePickerView datePicker;
    public DatePickerView dateSource;
    private int textColor;

    public DateViewItem(Context context) {
        super(context);
    }

    public DateViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the header (background colour color) and the picker showing date; date changes go
     * to listener and refresh the header.
     */
    public void init(int color, DateChangeListener listener, FragmentManager fragmentManager, DateValue date) {
        removeAllViews();
        HarmonicaHeaderView picker = new HarmonicaHeaderView(getContext());
        datePicker = picker;
        dateSource = picker;
        picker.setFragmentManager(fragmentManager);
        picker.setDialogTag("date");
        if (date != null) {
            picker.setDate(date);
        }
        dayView = new HarmonicaDateView(getContext(), "", new TaggedDispatcher(0, null, this));
        dayView.setBackgroundColorResId(color);
        if (textColor != 0) {
            dayView.titleView.setTextColor(textColor);
            dayView.valueView.setTextColor(textColor);
        }
        picker.setOnDateChangedListener(new DispatchHolder(0, listener, this));
        dayView.setDay(String.valueOf(picker.getDate().getDayOfMonth()));
        dayView.setValue(dayView.getLabel());
        addView(dayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        picker.setVisibility(GONE);
    }

    public void setup(int color, DateChangeListener listener, FragmentManager fragmentManager, DateValue date) {
        init(color, listener, fragmentManager, date);
    }

    /** Colours the header texts; kept for a header built later. */
    public void applyTextColor(Context context, int colorResId) {
        textColor = context.getColor(colorResId);
        if (dayView != null) {
            dayView.titleView.setTextColor(textColor);
            dayView.valueView.setTextColor(textColor);
        }
    }

    public void setTint(Context context, int colorResId) {
        applyTextColor(context, colorResId);
    }
}
