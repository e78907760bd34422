package app.wrapper;

import android.widget.GridLayout;

/** Layout params of a GridWrapper cell (columnSpec and rowSpec). */
public class GridParams extends GridLayout.LayoutParams {
    public GridParams() {
        super();
    }
}
