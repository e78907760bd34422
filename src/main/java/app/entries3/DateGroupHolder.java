/*
 * Holds the date and amount-sum text views of one date header row, and paints the row background
 * once when the holder is created.
 */
package app.entries3;

import android.view.View;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

import app.pdf.ViewUtils;

public final class DateGroupHolder extends BaseItemViewHolder {
    public final TextView amountSumText;
    public final TextView dateText;

    public DateGroupHolder(View view) {
        super(view);
        this.dateText = (TextView) view.findViewById(R.id.tvEntriesByDateDate);
        this.amountSumText = (TextView) view.findViewById(R.id.tvEntriesByDateAmountSum);
        // The color depends on night mode only at construction, so a recycled holder keeps its
        // first background until it is recreated.
        view.setBackgroundResource(ViewUtils.isNightMode(dateText.getContext()) ? R.color.telbelia_dark_mode_black_2 : R.color.telbelia_bg_creamy_dark_anim);
    }
}
