/*
 * Builds a harmonica header from XML attributes. After the base class binds its views, it reads an
 * icon, a background colour, a title and a value text from the HarmonicaGroupView_General
 * styleable and applies each one that is present.
 */
package com.garlalio.android.expensoor.widgets.harmonica;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garlalio.android.expensoor.R;

import app.ui.extras.HarmonicaGroupViewBase;

/** A harmonica header with an icon, a title and a value, all taken from its attributes. */
public class GeneralIconGroupView extends HarmonicaGroupViewBase {
    public GeneralIconGroupView(Context context) {
        this(context, null);
    }

    public GeneralIconGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
        // When the view is created from code there are no attributes, so the header keeps whatever
        // bindViews set up.
        if (attrs == null) {
            return;
        }
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HarmonicaGroupView_General, 0, 0);
        try {
            Drawable icon = attributes.getDrawable(R.styleable.HarmonicaGroupView_General_groupIcon);
            // The drawable is wrapped in a new ImageView because setIcon takes a view rather than
            // a drawable.
            if (icon != null) {
                ImageView iconView = new ImageView(context);
                iconView.setImageDrawable(icon);
                setIcon(iconView);
            }
            if (attributes.hasValue(R.styleable.HarmonicaGroupView_General_groupColor)) {
                setBackgroundColorResId(attributes.getColor(R.styleable.HarmonicaGroupView_General_groupColor, 0));
            }
            String title = attributes.getString(R.styleable.HarmonicaGroupView_General_groupTitle);
            if (title != null) {
                setTitle(title);
            }
            String value = attributes.getString(R.styleable.HarmonicaGroupView_General_groupValue);
            // When valueView is null, the value attribute is dropped.
            if (value != null && valueView != null) {
                valueView.setText(value);
            }
        } finally {
            // Recycling happens in finally, so the TypedArray is returned even if reading an
            // attribute throws.
            attributes.recycle();
        }
    }
}
