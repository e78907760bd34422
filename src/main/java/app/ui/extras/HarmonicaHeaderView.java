/*
 * DatePickerView subclass that only passes the context to its parent constructor.
 */
package app.ui.extras;

import android.content.Context;

import app.ui.widgets.DatePickerView;

public class HarmonicaHeaderView extends DatePickerView {

    public HarmonicaHeaderView(Context context) {
        super(context);
    }
}
