/*
 * Holds a section header row whose title TextView is the item view itself.
 */
package app.click;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CurrencySectionHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public CurrencySectionHolder(View view) {
        super(view);
    }
}
