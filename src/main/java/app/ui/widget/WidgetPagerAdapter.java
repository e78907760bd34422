/*
 * Lays out the preview drawables in pages of 3x3 grids, nine per page. Each page is built when the
 * pager asks for it and removed when it is destroyed. Filled cells get a ClickHandler carrying the
 * item's absolute index in items.
 */
package app.ui.widget;

import app.wrapper.GridParams;
import app.wrapper.GridWrapper;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.ImageView;

import app.callback2.ClickHandler;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import ui.ActivityTargetWrapper;

public final class WidgetPagerAdapter extends PagerAdapter {
    public ArrayList items;
    public final ActivityTargetWrapper listener;

    @Override
    public final int getCount() {
        // Nine items (3x3 grid) per page
        return (int) Math.ceil(items.size() / 9.0F);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        GridWrapper gridWrapper = new GridWrapper(container.getContext());
        gridWrapper.setColumnCount(3);
        gridWrapper.setRowCount(3);

        // Each cell is a third of the pager height minus the vertical padding. For example, 300px
        // / 3 - 10px gives 90px.
        int gridItemHeight = (container.getResources().getDimensionPixelOffset(R.dimen.dialog_configure_widget_view_pager_height) / 3) - container.getResources().getDimensionPixelOffset(R.dimen.padding_vertical);
        // The width is fixed at 76dp, converted to pixels for the current screen density.
        int gridItemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76f, container.getResources().getDisplayMetrics());

        for (int i = 0; i < 9; i += 1) {
            FrameLayout frame = new FrameLayout(container.getContext());

            ImageView imageView = new ImageView(container.getContext(), null);
            // k is the index across all pages: on page 1, slot 4 gives 9 + 4 = 13.
            int k = position * 9 + i;
            // Slots past the end keep an empty frame with no image and no click listener. With 10
            // items, page 1 shows one item and eight blank cells.
            if (k + 1 <= this.items.size()) {
                DrawableItem item = (DrawableItem) this.items.get(k);
                imageView.setImageDrawable(item.icon);

                ClickHandler handler = new ClickHandler(k, 1, this);
                frame.setOnClickListener(handler);
            }

            frame.setBackgroundResource(R.drawable.selector_list_item_white);
            FrameLayout.LayoutParams widgetLayoutParams = new FrameLayout.LayoutParams(gridItemWidth, gridItemHeight);
            // 17 is the value of Gravity.CENTER, so the image sits centred in its frame.
            widgetLayoutParams.gravity = 17;

            imageView.setLayoutParams(widgetLayoutParams);
            imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);

            frame.addView(imageView);

            // With 3 columns, slot 5 maps to column 2, row 1.
            int column = i % gridWrapper.getColumnCount();
            int row = i / gridWrapper.getColumnCount();
            GridParams layoutParam = new GridParams();
            // A weight of 1 on every cell makes the rows and columns share the space evenly.
            layoutParam.columnSpec = GridWrapper.spec(column, 1, GridWrapper.UNSPECIFIED, 1.0F);
            layoutParam.rowSpec = GridWrapper.spec(row, 1, GridWrapper.UNSPECIFIED, 1.0F);
            frame.setLayoutParams(layoutParam);
            gridWrapper.addView(frame);
        }

        container.addView(gridWrapper);
        // The grid itself serves as the page key, matching the identity check in isViewFromObject
        // and the removal in destroyItem.
        return gridWrapper;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public WidgetPagerAdapter(ActivityTargetWrapper wrapper) {
        items = new ArrayList();
        this.listener = wrapper;
    }
}
