/*
 * Looks up the tag and amount-sum text views of one category header row once, so
 * CategoryListAdapter.bindSectionHeader can set them without searching the view again.
 */
package app.entries3;

import android.view.View;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

public final class CategoryTagHolder extends BaseItemViewHolder {
    public final TextView amountSumText;
    public final TextView tagText;

    public CategoryTagHolder(View view) {
        super(view);
        // findViewById returns null if the inflated layout lacks this id.
        this.tagText = (TextView) view.findViewById(R.id.tvEntriesByCategoryTag);
        this.amountSumText = (TextView) view.findViewById(R.id.tvEntriesByCategoryAmountSum);
    }
}
