package app.popup;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.appcompat.widget.ListPopupWindow;

/** The drop-down list of a spinner: its items come from adapter, a click selects on spinner. */
public class SpinnerPopup extends ListPopupWindow {
    public final AdapterView spinner;
    public ListAdapter adapter;

    public SpinnerPopup(Context context, AdapterView spinner) {
        super(context);
        this.spinner = spinner;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }
}
