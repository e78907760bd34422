package com.garlalio.android.expensoor.widgets.harmonica;

import android.content.Context;

import com.garlalio.android.expensoor.widgets.DatePickerView;

/**
 * Date picker used as the child content of a harmonica group.
 */
public class HarmonicaDateChildView extends DatePickerView {

    public HarmonicaDateChildView(Context context) {
        super(context);
    }

}
