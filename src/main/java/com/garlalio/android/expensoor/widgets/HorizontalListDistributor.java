/*
 * Turns cursor rows into clickable text views and packs them into pages of up to three rows that
 * fit the screen width. init reads every row's name, _id and adapter value into a ListElement and
 * measures each view. distribute then fills rows left to right, opening a new row or page when an
 * element no longer fits. A click on any element is passed to the listener given to the
 * constructor. Each call to init rebuilds both the element list and the pages.
 */
package com.garlalio.android.expensoor.widgets;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.ElementsPage;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.adapters.horizontal_list.HorizontalListDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class HorizontalListDistributor {
    /**
     * Rows per page; overflowing the third row starts a new page.
     */
    private static final int ROWS_NUMBER = 3;

    private Context context;
    private List<HorizontalListView.ListElement> listElements;
    private List<ElementsPage> pages;

    private final HorizontalListDataAdapter adapter;
    private final HorizontalListView.OnListElementClicked onListElementClicked;

    private int screenWidth;

    public HorizontalListDistributor(Context context, Cursor data, HorizontalListDataAdapter adapter, HorizontalListView.OnListElementClicked onListElementClicked) {
        this.context = context;
        this.adapter = adapter;
        this.onListElementClicked = onListElementClicked;
        init(data);
    }

    /**
     * The cursor must have name and _id columns, and it is left on its last row after the loop.
     * Screen width is read again here, so each call packs against the current display width.
     */
    public void init(Cursor data) {
        screenWidth = getScreenWidth();
        listElements = new ArrayList<>();
        pages = new ArrayList<>();
        for (int i=0; i < data.getCount(); i++) { // iterate through all data
            data.moveToPosition(i);

            HorizontalListView.ListElement el = createTextView(
                    data.getString(data.getColumnIndex("name")),
                    data.getString(data.getColumnIndex("_id")),
                    adapter.getValue(data));
            listElements.add(el); // add all views to list
        }
        distribute();
    }

    private HorizontalListView.ListElement createTextView(String label, String id, Object value) {
        TextView tvItem = new TextView(context);
        tvItem.setSingleLine(true);
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels, so the size is not
        // scaled twice.
        tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_subheading));
        tvItem.setTextColor(context.getResources().getColor(R.color.telbelia_text_grey_dark));
        tvItem.setBackgroundResource(R.drawable.selector_list_item_transparent);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, context.getResources().getDimensionPixelSize(R.dimen.padding_horizontal_small), 0);
        tvItem.setLayoutParams(layoutParams);

        int padding = context.getResources().getDimensionPixelOffset(R.dimen.padding_xsmall);
        tvItem.setPadding(padding, padding, padding, padding);
        tvItem.setText(label);
        // measure(0, 0) passes UNSPECIFIED for both sides, so getMeasuredWidth later returns the
        // text's natural width. distribute depends on this having run.
        tvItem.measure(0, 0);
        // Declared final so the click listener below can hand this same element to the callback.
        final HorizontalListView.ListElement listElement = new HorizontalListView.ListElement(id, tvItem, value);
        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListElementClicked.onListElementClicked(listElement);
            }
        });
        return listElement;
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    private int getElementWidth(TextView tvItem) {
        return tvItem.getMeasuredWidth();
    }

    public int getPagesCount() {
        return pages.size();
    }

    /**
     * Greedy packing. Worked example: with a 1080 px screen, a 48 px left start, a 24 px right
     * margin and 300 px elements, the row fill goes 48, 372, 696, 1020. The fourth element needs
     * 324 px but only 60 remain, so it starts the next row. An element wider than a whole row
     * still gets a row of its own, because the else branch adds it unconditionally. An empty
     * cursor still yields one empty page, so getPagesCount returns 1.
     */
    private void distribute() {
        // select items for each page
        pages = new ArrayList<>();
        int row = 0;
        int initMarginLeft = context.getResources().getDimensionPixelOffset(R.dimen.padding_medium);
        int marginRight = context.getResources().getDimensionPixelOffset(R.dimen.padding_small);

        int rowFilled = initMarginLeft;
        ElementsPage page = new ElementsPage();

        TextView prevTextView = null;
        for(int i = 0; i < listElements.size(); i++) {
            HorizontalListView.ListElement listElement = listElements.get(i);

            TextView tvItem = listElement.getTextView();
            // The comparison is strict, so an element that would fill the row exactly moves to the
            // next row.
            if (screenWidth - rowFilled > getElementWidth(tvItem) + marginRight) {
                page.addElement(row, listElement);
                rowFilled += getElementWidth(tvItem) + marginRight;
            } else {
                // The last element of a full row loses its right margin, so the row has no
                // trailing gap.
                if (prevTextView != null) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) prevTextView.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    prevTextView.setLayoutParams(layoutParams);
                }
                if (row < ROWS_NUMBER - 1) {
                    row++;
                    rowFilled = initMarginLeft;
                    page.addElement(row, listElement);

                    rowFilled += getElementWidth(tvItem) + marginRight;
                } else {
                    // After the third row the current page is closed, and the element opens row 0
                    // of a fresh page.
                    pages.add(page);
                    page = new ElementsPage();
                    row = 0;
                    rowFilled = initMarginLeft;
                    page.addElement(row, listElement);

                    rowFilled += getElementWidth(tvItem) + marginRight;
                }
            }
            prevTextView = tvItem;
        }
        // Adds the final page, which may be only partly filled.
        pages.add(page);
    }

    public List<HorizontalListView.ListElement> getElements() {
        return listElements;
    }

    public List<ElementsPage> getPages() {
        return pages;
    }


}
