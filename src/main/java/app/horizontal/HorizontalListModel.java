package app.horizontal;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.IntKeyedListMap;

/** The items of a paged horizontal list and its pages (each page maps row 0-2 to its items). */
public final class HorizontalListModel {
    public final Context context;
    public final List<HorizontalListItem> items = new ArrayList<>();
    public final List<IntKeyedListMap> pages = new ArrayList<>();

    public HorizontalListModel(Context context) {
        this.context = context;
    }

    /** A new single-line item view; the adapter binds an item's text and state to it. */
    public View createItemView() {
        TextView view = new TextView(context);
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_subheading));
        view.setBackgroundResource(R.drawable.selector_list_item_transparent);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.padding_xsmall);
        view.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, context.getResources().getDimensionPixelSize(R.dimen.padding_xsmall), 0);
        view.setLayoutParams(params);
        return view;
    }
}
