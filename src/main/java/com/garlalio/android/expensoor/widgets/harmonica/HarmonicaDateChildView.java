/*
 * A HarmonicaHeaderView subtype that only passes its Context to the superclass and adds no
 * behaviour.
 */
package com.garlalio.android.expensoor.widgets.harmonica;

import android.content.Context;

import app.ui.extras.HarmonicaHeaderView;

public class HarmonicaDateChildView extends HarmonicaHeaderView {

    public HarmonicaDateChildView(Context context) {
        super(context);
    }

}
