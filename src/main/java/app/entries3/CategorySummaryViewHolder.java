/*
 * Holds the views of a category summary row: the content container, the category name and summed
 * amount texts, the category icon and a divider. Each is looked up by id when the holder is
 * created, so binding code can set them directly.
 */
package app.entries3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

public final class CategorySummaryViewHolder extends BaseImageViewHolder {
    public final TextView amountSumText;
    public final TextView categoryText;
    public final View contentLayout;
    public final View dividerView;
    public final ImageView iconView;

    public CategorySummaryViewHolder(View view) {
        super(view);
        contentLayout = view.findViewById(R.id.contentLayout);
        categoryText = (TextView) view.findViewById(R.id.tvEntriesByCategoryCategory);
        amountSumText = (TextView) view.findViewById(R.id.tvEntriesByCategoryAmountSum);
        iconView = (ImageView) view.findViewById(R.id.ivIcon);
        dividerView = view.findViewById(R.id.dividerShadow);
    }
}
