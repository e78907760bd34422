package com.garlalio.android.expensoor.widgets.harmonica;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

import java.util.List;

import app.pdf.ViewUtils;
import app.ui.extras.HarmonicaGroupViewBase;
import app.ui.extras.KeyForwarder;
import app.validation.BindableValue;

/**
 * Header of a harmonica item whose content is a HorizontalListView. The header shows the
 * selected items as its value and writes the selection to a bound field. While the item is open
 * the add and search buttons show (when they have listeners); closing it clears the search.
 */
public class HarmonicaHorizontalListGroupView extends HarmonicaGroupViewBase {
    public HorizontalListView horizontalListView;
    public boolean searchEnabled;
    public boolean addEnabled;
    private BindableValue selectionField;
    private Object selectionBinding;

    public HarmonicaHorizontalListGroupView(Context context) {
        this(context, null);
    }

    public HarmonicaHorizontalListGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
        if (attrs != null) {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HarmonicaGroupView_General, 0, 0);
            try {
                String title = attributes.getString(R.styleable.HarmonicaGroupView_General_groupTitle);
                if (title != null) {
                    setTitle(title);
                }
            } finally {
                attributes.recycle();
            }
        }
    }

    /**
     * Takes the list this header belongs to. A non-null field receives the selected id (or ids
     * when several may be selected) whenever the user changes the selection.
     */
    public void bindList(HorizontalListView list, BindableValue field) {
        if (horizontalListView == null) {
            listeners.add(new KeyForwarder(this, 0));
        }
        this.horizontalListView = list;
        this.selectionField = field;
        final Object binding = new Object();
        this.selectionBinding = binding;
        list.addOnSelectionChangedListener((selectedIds, isSelfNotification) -> {
            if (selectionBinding != binding) {
                return;
            }
            if (selectionField != null) {
                Object value = list.isOnlyOneSelected() ? (selectedIds.isEmpty() ? null : selectedIds.get(0)) : selectedIds;
                selectionField.updateValue(value, true);
            }
            refreshSelection();
        });
        refreshSelection();
    }

    public void bind(HorizontalListView list, BindableValue field) {
        bindList(list, field);
    }

    public void attachList(HorizontalListView list, BindableValue field) {
        bindList(list, field);
    }

    public void init(HorizontalListView list) {
        bindList(list, null);
    }

    /** Shows the label adapter's text, or else the names of the selected items. */
    public void refreshSelection() {
        if (labelAdapter != null) {
            refreshLabel();
        } else if (horizontalListView != null && valueView != null) {
            List<String> labels = horizontalListView.getSelectedLabels();
            valueView.setText(TextUtils.join(", ", labels));
        }
    }

    @Override
    public void setOnAddButtonClickListener(OnClickListener listener) {
        super.setOnAddButtonClickListener(listener);
        addEnabled = listener != null;
        setAddButtonVisibility(addEnabled && isExpanded());
    }

    @Override
    public void setOnSearchButtonClickListener(OnClickListener listener) {
        super.setOnSearchButtonClickListener(listener);
        searchEnabled = listener != null;
        setSearchButtonVisibility(searchEnabled && isExpanded());
    }

    public void setTitleColor(Context context, int colorResId) {
        setTitleTextColor(context.getColor(colorResId));
    }

    /** Tints the add and search buttons and keeps the colour for the icon. */
    public void setIconColor(Context context, int colorResId) {
        color = context.getColor(colorResId);
        if (addButton != null) {
            ViewUtils.tintDrawable(addButton.getDrawable(), color);
        }
        if (searchButton != null) {
            ViewUtils.tintDrawable(searchButton.getDrawable(), color);
        }
    }

    public void setPrimaryTint(Context context, int colorResId) {
        setTitleColor(context, colorResId);
    }

    public void setSecondaryTint(Context context, int colorResId) {
        setIconColor(context, colorResId);
    }

    public void applyTitleColor(Context context, int colorResId) {
        setTitleColor(context, colorResId);
    }

    public void applyIconColor(Context context, int colorResId) {
        setIconColor(context, colorResId);
    }
}
