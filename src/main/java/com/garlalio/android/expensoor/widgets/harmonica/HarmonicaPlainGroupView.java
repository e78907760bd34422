/*
 * A plainer group view with only a title and a value label. init inflates harmonica_plain_group
 * into this view, and the constructor then reads the title from attribute index 1. The value text
 * comes from a GroupViewLabelAdapter, which must be given through setLabelAdapter before
 * refreshLabel is called, since no constructor sets one.
 */
package com.garlalio.android.expensoor.widgets.harmonica;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

public class HarmonicaPlainGroupView extends HarmonicaGroupView {

    private TextView tvTitle;
    protected TextView tvValue;
    private GroupViewLabelAdapter labelAdapter;

    private String title;

    public HarmonicaPlainGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before the attributes are read because setTitle writes into tvTitle.
        init();

        TypedArray attributes = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.HarmonicaGroupView, 0, 0);

        try {
            title = attributes.getString(1);
            setTitle(title);
        } finally {

            // In finally so the TypedArray is released even if setTitle throws.
            attributes.recycle();
        }
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view, so the lookups below search the newly
        // added children.
        View rootView = inflater.inflate(R.layout.harmonica_plain_group, this, true);

        tvTitle = (TextView) rootView.findViewById(R.id.harmonicaGroupTitle);
        tvValue = (TextView) rootView.findViewById(R.id.harmonicaGroupValue);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(getTitle());
    }

    public void refreshLabel() {
        tvValue.setText(getLabel());
    }

    public void setLabelAdapter(GroupViewLabelAdapter labelAdapter) {
        this.labelAdapter = labelAdapter;
    }

    private String getLabel() {
        return labelAdapter.getLabel();
    }
}
