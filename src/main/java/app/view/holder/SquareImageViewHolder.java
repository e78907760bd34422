/*
 * Row holder with icon, square image and subtitle views; the constructor here assigns none of
 * them, so they start null.
 */
package app.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlalio.android.expensoor.widgets.SquareViewImage;

import adapter.holders.BaseViewHolder;

public final class SquareImageViewHolder extends BaseViewHolder {
    public ImageView iconView;
    public SquareViewImage squareImage;
    public TextView subtitleView;

    public SquareImageViewHolder(View view) {
        super(view);
    }
}
