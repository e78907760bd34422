/*
 * Holds the views of a date group header. EntriesAdapter.createHeaderHolder fills these fields,
 * and bindSectionHeader reads collapsed.
 */
package app.entries3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class GroupHeaderHolder extends BaseImageViewHolder {
    /**
     * Starts false; while it is true, bindSectionHeader leaves the background, dividers and
     * padding as they were.
     */
    public boolean collapsed;
    public TextView dateText;
    public View dividerTop;
    public View dividerShadow;
    public ViewGroup container;
    public TextView amountSumText;

    public GroupHeaderHolder(View view) {
        super(view);
    }
}
