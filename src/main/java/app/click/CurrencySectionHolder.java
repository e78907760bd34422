package app.click;

import android.view.View;
import android.widget.TextView;

import l5.z0_2;

/**
 * Header holder; the adapter sets titleView to the root view.
 */
public final class CurrencySectionHolder extends z0_2 {

    public TextView titleView;

    public CurrencySectionHolder(View view) {
        super(view);
    }
}
