/*
 * Shows names from a FilterSource as tappable rows in a horizontal scroller, with a hidden search
 * field above and page dots below. refresh queries the source, splits the rows into selectable and
 * excluded ones, builds a TextView for each row and styles it from the shared selectedIds list.
 * Every selection method edits selectedIds first. It then either only restyles through
 * applySelection, or calls updateSelection, which restyles and also tells both kinds of listener.
 * Typing in the search field writes the text into the source's nameFilter and rebuilds the rows.
 */
package com.garlalio.android.expensoor.widgets.horizontallistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

import java.util.ArrayList;
import java.util.List;

import app.filter.FilterSource;
import horizontallist.ListItem;

/**
 * A searchable, horizontally scrolling list of selectable names read from a FilterSource (a
 * cursor with _id and name). Tapping a row toggles its selection (one row at most when
 * onlyOneSelected); rows the source leaves out show dimmed and tapping them shows the source's
 * limit notice. Listeners hear every selection change.
 */
public class HorizontalListView extends LinearLayout {
    /** Selection listener: the selected ids, the ids selected before, and whether the user chose. */
    public interface Listener {
        void onSelectionChanged(ArrayList<String> selectedIds, List<String> previousIds, boolean fromUser);
    }

    public interface OnSelectionChangedListener {
        /**
         * isSelfNotification is the inverse of fromUser. It is true for changes made from code and
         * false for taps and selectElements.
         */
        void onSelectionChangedListener(List<String> selectedIds, boolean isSelfNotification);
    }

    /** Called for taps on rows that cannot be selected. */
    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * Ids stay selected even when no current row has them, for example while a search hides those
     * rows, so they survive a refresh.
     */
    public final ArrayList<String> selectedIds = new ArrayList<>();
    public final ArrayList<ListItem> items = new ArrayList<>();
    public FilterSource dataAdapter;
    public final EditText searchBar;
    public final View filterView;
    public OnItemClickListener clickListener;
    /** Told of each tap that selects or deselects a row. */
    public app.horizontallist.ItemSelectionListener selectionListener;
    private final LinearLayout row;
    private final HorizontalScrollView scroller;
    private final LinearLayout pageIndicator;
    private final ArrayList<Listener> listeners = new ArrayList<>();
    private final ArrayList<OnSelectionChangedListener> changeListeners = new ArrayList<>();
    private boolean onlyOneSelected;
    private boolean selectedElementsAtBeginning;
    private int itemTextStyle;
    private int selectedTextStyle;
    /**
     * ARGB colour for the dot of the page in view; the other dots use a fixed colour.
     */
    private int indicatorColor = 0xFF616161;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        searchBar = new EditText(context);
        searchBar.setHint(R.string.search);
        searchBar.setSingleLine(true);
        // The field starts hidden; this class never shows it, and resetSearch hides it again.
        searchBar.setVisibility(GONE);
        filterView = searchBar;
        addView(searchBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scroller = new HorizontalScrollView(context);
        scroller.setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        scroller.addView(row);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pageIndicator = new LinearLayout(context);
        pageIndicator.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(pageIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Scrolling recomputes which page dot is highlighted.
        scroller.setOnScrollChangeListener((v, x, y, oldX, oldY) -> updatePageIndicator());
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Comparing with nameFilter first means that a setText matching the current
                // filter, as in resetSearch, does not rebuild the rows again.
                if (dataAdapter != null && !s.toString().equals(dataAdapter.nameFilter)) {
                    dataAdapter.nameFilter = s.toString();
                    refresh();
                }
            }
        });
        if (attrs != null) {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HorizontalListView, 0, 0);
            try {
                // Without this attribute, several rows may be selected until
                // setOnlyOneSelected(true) is called.
                onlyOneSelected = attributes.getBoolean(R.styleable.HorizontalListView_onlyOneSelected, false);
            } finally {
                attributes.recycle();
            }
        }
    }

    public void setDataAdapter(FilterSource source) {
        this.dataAdapter = source;
        refresh();
    }

    public FilterSource getDataAdapter() {
        return dataAdapter;
    }

    /** Reads the rows from the source again and rebuilds the list. */
    public void refresh() {
        items.clear();
        row.removeAllViews();
        if (dataAdapter == null) {
            updatePageIndicator();
            return;
        }
        ArrayList<ListItem> excluded = new ArrayList<>();
        // The source decides which rows exist (query) and which may be picked (includeRow);
        // excluded rows are still shown, dimmed.
        Cursor cursor = dataAdapter.query();
        if (cursor != null) {
            try {
                int idColumn = cursor.getColumnIndex("_id");
                int nameColumn = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    // When there is no name column, the label is empty.
                    ListItem item = new ListItem(cursor.getString(idColumn), nameColumn >= 0 ? cursor.getString(nameColumn) : "");
                    item.selectable = dataAdapter.includeRow(cursor);
                    (item.selectable ? items : excluded).add(item);
                }
            } finally {
                // The cursor is closed in finally, so it is released even if includeRow throws.
                cursor.close();
            }
        }
        // Selected rows move to the front in their source order. For example, source rows a, b, c
        // with c selected give c, a, b.
        if (selectedElementsAtBeginning) {
            ArrayList<ListItem> ordered = new ArrayList<>();
            for (ListItem item : items) {
                if (selectedIds.contains(item.id)) {
                    ordered.add(item);
                }
            }
            for (ListItem item : items) {
                if (!selectedIds.contains(item.id)) {
                    ordered.add(item);
                }
            }
            items.clear();
            items.addAll(ordered);
        }
        // Excluded rows always come last, after any reordering.
        items.addAll(excluded);
        for (ListItem item : items) {
            item.textView = createItemView(item);
            item.selected = selectedIds.contains(item.id);
            row.addView(item.textView);
        }
        applySelection();
        // Deferred with post, because the row width read now would still be that of the removed
        // children.
        post(this::updatePageIndicator);
    }

    private TextView createItemView(final ListItem item) {
        TextView view = new TextView(getContext());
        // Adds 12dp of padding on every side, for example 24 pixels at density 2.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(item.label);
        view.setAlpha(item.selectable ? 1f : 0.4f);
        view.setOnClickListener(v -> onItemClicked(item));
        return view;
    }

    private void onItemClicked(ListItem item) {
        // Taps on excluded rows never change the selection; a clickListener, when set, replaces
        // the source's limit notice.
        if (!item.selectable) {
            if (clickListener != null) {
                clickListener.onItemClick();
            } else if (dataAdapter != null) {
                dataAdapter.showLimitNotice();
            }
            return;
        }
        // A tap on a selected row deselects it, so the selection can become empty even with
        // onlyOneSelected.
        if (selectedIds.contains(item.id)) {
            List<String> previous = new ArrayList<>(selectedIds);
            selectedIds.remove(item.id);
            updateSelection(previous, true);
        } else {
            selectItem(item, true, true);
        }
        // selectionListener hears about each tap on a selectable row after the other listeners
        // have been told.
        if (selectionListener != null) {
            selectionListener.onItemSelected(item);
        }
    }

    /** Selects the row (dropping the previous one when only one may be selected). */
    public void selectItem(ListItem item, boolean notify, boolean fromUser) {
        List<String> previous = new ArrayList<>(selectedIds);
        // With onlyOneSelected, selecting b while a is selected gives [b], and listeners receive
        // [b] with previous [a].
        if (onlyOneSelected) {
            selectedIds.clear();
        }
        if (!selectedIds.contains(item.id)) {
            selectedIds.add(item.id);
        }
        if (notify) {
            updateSelection(previous, fromUser);
        } else {
            applySelection();
        }
    }

    public void selectItem(String id, boolean notify) {
        List<String> previous = new ArrayList<>(selectedIds);
        if (onlyOneSelected) {
            selectedIds.clear();
        }
        // A null id adds nothing, so with onlyOneSelected this call just clears the selection.
        if (id != null && !selectedIds.contains(id)) {
            selectedIds.add(id);
        }
        navigate(id);
        if (notify) {
            updateSelection(previous, false);
        } else {
            applySelection();
        }
    }

    /** Makes id the only selected row; null clears the selection. */
    public void setSelectedId(String id, boolean notify) {
        List<String> previous = new ArrayList<>(selectedIds);
        // This method ignores onlyOneSelected, since the result holds at most one id either way.
        selectedIds.clear();
        if (id != null) {
            selectedIds.add(id);
        }
        navigate(id);
        if (notify) {
            updateSelection(previous, false);
        } else {
            applySelection();
        }
    }

    public void setSelectedItem(String id, boolean notify) {
        setSelectedId(id, notify);
    }

    /** Selects a row added elsewhere (a new tag) and shows it. */
    public void addItem(String id) {
        if (onlyOneSelected) {
            selectedIds.clear();
        }
        if (id != null && !selectedIds.contains(id)) {
            selectedIds.add(id);
        }
        // The id joins selectedIds before refresh, so the rebuilt row comes out selected, and
        // first when selectedElementsAtBeginning is set. No listener is told.
        refresh();
        navigate(id);
    }

    /** Makes ids (null = none) the selection and notifies the listeners once. */
    public void selectElements(List<String> ids) {
        List<String> previous = new ArrayList<>(selectedIds);
        selectedIds.clear();
        if (ids != null) {
            for (String id : ids) {
                if (!selectedIds.contains(id)) {
                    selectedIds.add(id);
                }
            }
        }
        // Duplicate ids are dropped. The change counts as coming from the user, so change
        // listeners get isSelfNotification false.
        updateSelection(previous, true);
    }

    public void updateSelection(boolean fromUser) {
        // Here previous is a copy of the current selection, so listeners receive two equal lists.
        updateSelection(new ArrayList<>(selectedIds), fromUser);
    }

    private void updateSelection(List<String> previous, boolean fromUser) {
        applySelection();
        // Both listener lists are iterated over copies, and each listener gets fresh lists. A
        // listener can therefore add or remove listeners, or keep the list it received, without
        // affecting the others.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onSelectionChanged(new ArrayList<>(selectedIds), previous, fromUser);
        }
        for (OnSelectionChangedListener listener : new ArrayList<>(changeListeners)) {
            listener.onSelectionChangedListener(new ArrayList<>(selectedIds), !fromUser);
        }
    }

    private void applySelection() {
        for (ListItem item : items) {
            item.selected = selectedIds.contains(item.id);
            styleItem(item);
        }
    }

    private void styleItem(ListItem item) {
        if (item.textView == null) {
            return;
        }
        item.textView.setSelected(item.selected);
        int style = item.selected ? selectedTextStyle : itemTextStyle;
        // A style of 0 means none was set, and the two colour resources are used instead.
        if (style != 0) {
            item.textView.setTextAppearance(style);
        } else {
            item.textView.setTextColor(getContext().getColor(item.selected ? R.color.telbelia_red : R.color.telbelia_text_grey_dark));
        }
        // The typeface is set after the text appearance, so selected rows are bold whatever the
        // style says.
        item.textView.setTypeface(null, item.selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    public ListItem findItem(String id) {
        for (ListItem item : items) {
            // The first row with this id wins; null is returned when none matches.
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    public List<String> getSelectedLabels() {
        ArrayList<String> labels = new ArrayList<>();
        // Labels follow row order rather than selection order. Selected ids with no current row,
        // such as rows hidden by a search, add no label.
        for (ListItem item : items) {
            if (selectedIds.contains(item.id)) {
                labels.add(item.label);
            }
        }
        return labels;
    }

    /** Scrolls the row with this id into view. */
    public void navigate(String id) {
        final ListItem item = id != null ? findItem(id) : null;
        if (item != null && item.textView != null) {
            // Posted to the scroller, so the row's left edge is read when the runnable runs rather
            // than now.
            scroller.post(() -> scroller.smoothScrollTo(item.textView.getLeft(), 0));
        }
    }

    /** Restyles the row at position after its data changed. */
    public void updateItem(int position) {
        if (position >= 0 && position < items.size()) {
            styleItem(items.get(position));
        } else {
            // An out-of-range position, such as -1, rebuilds the whole list instead.
            refresh();
        }
    }

    public void notifyChanged(int position) {
        updateItem(position);
    }

    public EditText getEtSearch() {
        return searchBar;
    }

    public String getSearchQuery() {
        return searchBar.getText().toString();
    }

    /** Empties and hides the search field and shows every row again. */
    public void resetSearch() {
        searchBar.setText("");
        searchBar.setVisibility(GONE);
        // When a source is set, the setText above has already run the search watcher, which clears
        // the filter and refreshes. This check then finds the filter empty and does not refresh a
        // second time.
        if (dataAdapter != null && !"".equals(dataAdapter.nameFilter)) {
            dataAdapter.nameFilter = "";
            refresh();
        }
    }

    public void setSearchColor(int colorResId) {
        searchBar.setTextColor(getContext().getColor(colorResId));
    }

    public boolean isOnlyOneSelected() {
        return onlyOneSelected;
    }

    public void setOnlyOneSelected(boolean onlyOneSelected) {
        // The current selection is left as it is; the rule applies from the next select call.
        this.onlyOneSelected = onlyOneSelected;
    }

    /** With true, selected rows come first when the list is built. */
    public void setSelectedElementsAtBeginning(boolean selectedElementsAtBeginning) {
        // Takes effect at the next refresh.
        this.selectedElementsAtBeginning = selectedElementsAtBeginning;
    }

    /** Text appearance of the selected rows. */
    public void setListViewStyle(int styleResId) {
        this.selectedTextStyle = styleResId;
        // Existing rows are restyled at once.
        applySelection();
    }

    /** Text appearance of the rows that are not selected. */
    public void setItemTextStyle(int styleResId) {
        this.itemTextStyle = styleResId;
        applySelection();
    }

    public void applyItemStyle(int styleResId) {
        setItemTextStyle(styleResId);
    }

    public void applySelectionStyle(int styleResId) {
        setListViewStyle(styleResId);
    }

    public void setSelectedPageIndicatorColor(int color) {
        this.indicatorColor = color;
        updatePageIndicator();
    }

    public void addListener(Listener listener) {
        // Listeners are not de-duplicated, so a listener added twice hears each change twice.
        listeners.add(listener);
    }

    public void addSelectionListener(Listener listener) {
        listeners.add(listener);
    }

    public void setSelectionListener(Listener listener) {
        // Replaces every Listener, including those added by the add methods;
        // OnSelectionChangedListeners are kept.
        listeners.clear();
        listeners.add(listener);
    }

    public void addOnItemSelectedListener(Listener listener) {
        listeners.add(listener);
    }

    public void addOnSelectionChangedListener(OnSelectionChangedListener listener) {
        changeListeners.add(listener);
    }

    public void setOnListElementClicked(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    /** One dot per screen-wide page of rows; the page in view is drawn in the indicator colour. */
    private void updatePageIndicator() {
        int width = scroller.getWidth();
        int content = row.getWidth();
        // Pages round up, and there are 0 pages when the content fits or the scroller has no width
        // yet. For example, width 400 and content 1000 give (1000+399)/400 = 3 pages.
        int pages = width > 0 && content > width ? (content + width - 1) / width : 0;
        // The current page is the one holding the scroller's middle. For example, scrollX 500
        // gives (500+200)/400 = 1, which is the second dot.
        int current = width > 0 ? Math.min(pages - 1, (scroller.getScrollX() + width / 2) / width) : 0;
        pageIndicator.removeAllViews();
        for (int i = 0; i < pages; i++) {
            TextView dot = new TextView(getContext());
            dot.setText("\u2022");
            dot.setTextColor(i == current ? indicatorColor : 0xFFBDBDBD);
            pageIndicator.addView(dot);
        }
    }
}
