package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CustomSpinnerRadioList extends CustomSpinner {
    /**
     * The selected index.
     */
    private int selectedIndex = 0;
    /**
     * The values.
     */
    private String[] values = null;
    /**
     * Title to be displayed in dialog.
     */
    private String title = "";
    /**
     * The disabled indexes.
     */
    private int[] disabledIndexes = new int[0];
    /**
     * The on index changed listener.
     */
    private OnIndexChangedListener onIndexChangedListener = null;

    /**
     * Instantiates a new custom spinner radio list.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public CustomSpinnerRadioList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        setOnTouchActionUpListener(new OnTouchActionUpListener() {
            @Override
            public boolean onTouchUp(View view) {
                // A new dialog is built on every touch from the current values, disabled indexes
                // and title. setValues must have been called first.
                final CurrencySelectDialog myDialog = new CurrencySelectDialog(getContext(), values);
                myDialog.setDisabledValues(disabledIndexes);
                myDialog.setTitle(title);
                myDialog.setOnConfirmListener(new CurrencySelectDialog.OnElementClickListener() {
                    @Override
                    public void onClick(int elementIndex) {
                        selectedIndex = elementIndex;
                        // The dialog's index is used directly into values, so it must be within
                        // that array.
                        CustomSpinnerRadioList.this.setValueFieldText(values[selectedIndex]);

                        if(onIndexChangedListener != null) {
                            onIndexChangedListener.onIndexChanged(selectedIndex);
                        }
                    }
                });
                // The dialog opens with the current selectedIndex preselected.
                myDialog.setSelected(selectedIndex);
                myDialog.show();

                return true;
            }
        });
    }

    /**
     * Sets the values.
     *
     * @param title selector title
     * @param values the values
     * @param style the style (not used)
     */
    public void setValues(String title, String[] values, int style) {
        // The style argument is ignored. The text field is not refreshed here; call
        // setSelectedIndex to show a value.
        this.values = values;
        this.title = title;
    }

    /**
     * Sets the disabled values.
     *
     * @param disabledIndexes the new disabled indexes
     */
    public void setDisabledIndexes(int[] disabledIndexes) {
        // Takes effect the next time the dialog opens. The default is an empty array, so nothing
        // is disabled.
        this.disabledIndexes = disabledIndexes;
    }

    /**
     * Return the selected index.
     *
     * @return the selected index
     */
    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Sets the selected index.
     *
     * @param index the new selected index
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // values must be set and the index in range. Unlike a dialog pick, this does not notify
        // onIndexChangedListener.
        this.setValueFieldText(values[selectedIndex]);
    }

    /**
     * Sets the on index changed listener.
     *
     * @param onIndexChangedListener the new on index changed listener
     */
    public void setOnIndexChangedListener(OnIndexChangedListener onIndexChangedListener) {
        this.onIndexChangedListener = onIndexChangedListener;
    }

    /**
     * The listener interface for handling click events by user.
     */
    public static abstract class OnIndexChangedListener {
        /**
         * Handles click event that receives new index of a value that was clicked.
         *
         * @param index index of clicked value
         */
        public abstract void onIndexChanged(int index);
    }

    @Override
    public void setValues(String title, String[] values) {
        setValues(title, values, 0);
    }

    @Override
    public void setOnIndexChangedListener(final CustomSpinner.OnIndexChangedListener listener) {
        setOnIndexChangedListener(new OnIndexChangedListener() {
            @Override
            public void onIndexChanged(int index) {
                listener.onIndexChanged(index);
            }
        });
    }
}
