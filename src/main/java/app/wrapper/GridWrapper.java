package app.wrapper;

import android.content.Context;
import android.widget.GridLayout;

/** A GridLayout whose cells are placed with spec(start, size, alignment, weight). */
public class GridWrapper extends GridLayout {
    /** No alignment given: the cell takes the grid's default alignment. */
    public static final int UNSPECIFIED = Integer.MIN_VALUE;

    public GridWrapper(Context context) {
        super(context);
    }

    public static Spec spec(int start, int size, int alignment, float weight) {
        return GridLayout.spec(start, size, weight);
    }
}
