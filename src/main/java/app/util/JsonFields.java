/*
 * Gives a pull-to-refresh layout's spinner the app's red, green and blue colours.
 */
package app.util;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlalio.android.expensoor.R;

/** Shared look of the app's pull-to-refresh spinners. */
public final class JsonFields {
    private JsonFields() {
    }

    public static void styleRefreshLayout(SwipeRefreshLayout layout) {
        // The spinner's progress animation uses these colours in the order given.
        layout.setColorSchemeResources(R.color.telbelia_red, R.color.telbelia_green, R.color.telbelia_blue);
    }
}
