/*
 * Compound widget that shows cursor-backed items as selectable text across ViewPager pages, with a
 * search box and a page indicator. setDataAdapter fetches a cursor, load lays it out through a new
 * HorizontalListDistributor, and a ContentObserver reloads from a fresh cursor whenever the data
 * changes. Selection is kept as a list of ids separate from the views, so it survives reloads and
 * search filtering; selected items are coloured red and the others dark grey. Typing in the search
 * box sets the adapter's search string and reloads the data. Registered listeners receive a copy
 * of the ids after each change.
 */
package com.garlalio.android.expensoor.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.ElementsPage;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.adapters.HorizontalListPagerAdapter;
import com.garlalio.android.expensoor.adapters.horizontal_list.HorizontalListDataAdapter;
import com.garlalio.android.expensoor.utils.AnimationHelper;

import java.util.ArrayList;
import java.util.List;

public class HorizontalListView extends LinearLayout {
    private ViewPager viewPager;
    private EditText etSearch;
    private CirclePageIndicator pageIndicator;
    private List<OnSelectionChangedListener> onSelectionChangedListeners = new ArrayList<>();
    private List<String> selectedIds = new ArrayList<>();
    private List<ListElement> listElements = new ArrayList<>();
    private HorizontalListDataAdapter adapter;
    private HorizontalListDistributor distributor;
    private Cursor originalCursor;
    private ContentObserver originalCursorContentObserver;
    /**
     * When true, selecting an item replaces the one already selected. It is set from the first
     * styleable attribute in XML or through setOnlyOneSelected.
     */
    private boolean onlyOneSelected = false;

    public HorizontalListView(Context context) {
        super(context);
        init();
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HorizontalListView, 0, 0);
        try {
            // Reads index 0 of the HorizontalListView styleable. When the attribute is absent the
            // widget defaults to multi-select.
            setOnlyOneSelected(a.getBoolean(0, false));
        } finally {
            a.recycle();
        }
    }

    /**
     * Inflates and implements views and required methods for this widget.
     * Should be called once in constructor.
     */
    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup v = (ViewGroup) layoutInflater.inflate(R.layout.horizontal_list_view, this, true);
        AnimationHelper.adjustHarmonicaTransition((ViewGroup) v.findViewById(R.id.lRoot));

        viewPager = (ViewPager) v.findViewById(R.id.vpEntryDetailsChild);
        etSearch = (EditText) v.findViewById(R.id.etSearch);
        pageIndicator = (CirclePageIndicator) v.findViewById(R.id.piList);

        // Both listeners are field initialisers, which run before the constructor body, so they
        // are non-null here.
        etSearch.addTextChangedListener(etSearchTextChangedListener);
        etSearch.setOnFocusChangeListener(onSearchFocusChangedListener);
    }

    public void setDataAdapter(HorizontalListDataAdapter dataAdapter) {
        this.adapter = dataAdapter;
        // Closes the previous cursor and drops its observer before replacing them, so repeated
        // calls, such as one per search keystroke, do not stack observers.
        unregisterContentObserver();
        originalCursor = adapter.getData();
        load(originalCursor);

        // The observer stays registered on the original cursor but loads from a new cursor on each
        // change. That new cursor is closed once load has copied its rows, while originalCursor
        // stays open until unregisterContentObserver.
        originalCursorContentObserver = new ContentObserver(new Handler()) {

            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                Cursor cursor = adapter.getData();
                load(cursor);

                // close cursor as we're done with it
                cursor.close();
            }
        };
        originalCursor.registerContentObserver(originalCursorContentObserver);
    }

    public HorizontalListDataAdapter getDataAdapter() {
        return adapter;
    }

    public EditText getEtSearch() {
        return etSearch;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching releases the cursor and the observer, so a later setDataAdapter call is needed
        // to observe data again.
        unregisterContentObserver();
    }

    private void unregisterContentObserver() {
        // originalCursor is set only together with the observer, so checking the observer covers
        // both.
        if (originalCursorContentObserver != null) {
            originalCursor.unregisterContentObserver(originalCursorContentObserver);
            originalCursor.close();
            originalCursorContentObserver = null;
            originalCursor = null;
        }
    }

    private void load(Cursor data) {
        // Each reload replaces the distributor and all text views. A click toggles the element's
        // id and notifies listeners as a self notification.
        distributor = new HorizontalListDistributor(getContext(), data, adapter, new OnListElementClicked() {
            @Override
            public void onListElementClicked(ListElement listElement) {
                if (isElementSelected(listElement.getId())) {
                    unselectElement(listElement, true, true);
                } else {
                    selectElement(listElement, true, true);
                }
            }
        });

        listElements = distributor.getElements();
        // Keeps only the selected ids that are present in the new element list. For example, with
        // selection [a, b] and only b loaded, the list is [b]. Id a still stays in selectedIds
        // because unselectElement ignores the null element, so a selection hidden by search comes
        // back when the filter is cleared.
        List<String> selectedIds = new ArrayList<>();
        for (HorizontalListView.ListElement listElement : listElements) {
            String id = listElement.getId();

            if (-1 < this.selectedIds.indexOf(id)) {
                selectedIds.add(id);
            }
        }
        // Running the selection again recolours the new text views red, because selectElement
        // marks an element before checking whether its id is already selected.
        selectElements(selectedIds, true, true);
        HorizontalListPagerAdapter viewPagerAdapter = new HorizontalListPagerAdapter(getContext(), distributor);
        viewPager.setAdapter(viewPagerAdapter);
        pageIndicator.setViewPager(viewPager);
    }

    public boolean isElementSelected(ListElement listElement) {
        return -1 < selectedIds.indexOf(listElement.getId());
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Labels come in element order, not selection order, and ids with no loaded element are
     * skipped.
     */
    public List<String> getSelectedLabels() {
        List<String> selectedLabels = new ArrayList<>();

        for (HorizontalListView.ListElement listElement : listElements) {
            if (selectedIds.contains(listElement.getId())) {
                selectedLabels.add(listElement.getTextView().getText().toString());
            }
        }
        return selectedLabels;
    }

    public void selectElements(List<String> ids) {
        selectElements(ids, true, false);
    }

    /**
     * A null list means clear all. Ids with no loaded element are skipped on both sides. Listeners
     * fire once, and only when the old list differs from the requested one; order counts, since
     * List.equals compares element by element.
     */
    private void selectElements(List<String> ids, boolean notify, boolean isSelfNotification) {
        if (ids == null) {
            ids = new ArrayList<>();
        }
        List<String> oldSelectedIds = new ArrayList<>(selectedIds);

        for (String selectedId : oldSelectedIds) {
            if (-1 == ids.indexOf(selectedId)) {
                unselectElement(getListElement(selectedId), false, isSelfNotification);
            }
        }
        for (String id : ids) {
            selectElement(getListElement(id), false, isSelfNotification);
        }

        if (notify) {
            if (!oldSelectedIds.equals(ids)) {
                processOnSelectionChangedListeners(isSelfNotification);
            }
        }
    }

    public void selectElements(String id) {
        selectElements(id, false);
    }

    /**
     * Selects element and optionally navigates to it in the list,
     *
     * @param id
     * @param navigate
     */
    public void selectElements(String id, boolean navigate) {
        // A null id clears the selection. This public path notifies listeners as an outside
        // change, not a self notification.
        List<String> selectedIds = new ArrayList<>();
        if (id != null) {
            selectedIds.add(id);
        }
        selectElements(selectedIds);

        if (navigate) {
            navigate(id);
        }
    }

    /**
     * Navigates to specified element id
     *
     * @param id
     */
    public void navigate(String id) {
        // Every page is checked, so if the id appeared on more than one page the last match wins.
        // An unknown id, or no distributor yet, leaves the current page unchanged.
        if (distributor != null) {
            List<ElementsPage> pages = distributor.getPages();
            for (int i = 0; i < pages.size(); i++) {
                ElementsPage page = pages.get(i);
                if (page.contains(id)) {
                    viewPager.setCurrentItem(i, true);
                }
            }
        }
    }

    public void toggleSearch() {
        if (isSearchVisible()) {
            closeSearch();
        } else {
            etSearch.setVisibility(VISIBLE);
        }
    }

    public void closeSearch() {
        etSearch.setVisibility(GONE);
    }

    public void applyFilter(String searchString) {
        // Sets the search string and then rebuilds through setDataAdapter, which asks the adapter
        // for a new cursor and registers the observer again.
        adapter.setSearchString(searchString);
        setDataAdapter(adapter);
    }

    public boolean isOnlyOneSelected() {
        return onlyOneSelected;
    }

    public void setOnlyOneSelected(boolean onlyOneSelected) {
        this.onlyOneSelected = onlyOneSelected;
    }

    public void addOnSelectionChangedListener(OnSelectionChangedListener onSelectionChangedListener) {
        onSelectionChangedListeners.add(onSelectionChangedListener);
    }

    private boolean isElementSelected(String id) {
        return -1 < selectedIds.indexOf(id);
    }

    /**
     * The element is coloured red even when it is already selected, which is how reloaded views
     * get their state back. In single-select mode the first stored id is removed before the new
     * one is added. The extra remove covers an old id whose element is not loaded, where
     * unselectElement does nothing.
     */
    private void selectElement(ListElement listElement, boolean notify, boolean isSelfNotification) {
        if (listElement != null) {
            markElementSelected(listElement);
            if (!isElementSelected(listElement.getId())) {
                if (isOnlyOneSelected()) {
                    if (selectedIds.size() > 0) {
                        String oldId = selectedIds.get(0);
                        unselectElement(oldId, false, isSelfNotification);
                        selectedIds.remove(oldId);
                    }
                }
                selectedIds.add(listElement.getId());
                if (notify) {
                    processOnSelectionChangedListeners(isSelfNotification);
                }
            }
        }
    }

    /**
     * The colour is reset whether or not the id was selected; the id is removed, and listeners
     * notified, only if it was.
     */
    private void unselectElement(ListElement listElement, boolean notify, boolean isSelfNotification) {
        if (listElement != null) {
            listElement.getTextView().setTextColor(getResources().getColor(R.color.telbelia_text_grey_dark));
            if (isElementSelected(listElement.getId())) {
                selectedIds.remove(listElement.getId());
                if (notify) {
                    processOnSelectionChangedListeners(isSelfNotification);
                }
            }
        }
    }

    private void unselectElement(String id, boolean notify, boolean isSelfNotification) {
        unselectElement(getListElement(id), notify, isSelfNotification);
    }

    /**
     * Returns null for an unknown id; the select and unselect methods here ignore that null.
     */
    public ListElement getListElement(String id) {
        ListElement listElement = null;
        for (ListElement le : listElements) {
            if (le.getId().equals(id)) {
                return le;
            }
        }
        return listElement;
    }

    private void markElementSelected(ListElement listElement) {
        listElement.getTextView().setTextColor(getResources().getColor(R.color.telbelia_red));
    }

    public boolean isSearchVisible() {
        return etSearch.getVisibility() == VISIBLE;
    }

    /**
     * Search TextView focus change listener for hiding hint when focused else show it.
     */
    private View.OnFocusChangeListener onSearchFocusChangedListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            TextView tvSearch = (TextView) v;

            if (hasFocus) {
                tvSearch.setHint("");
            } else {
                tvSearch.setHint(R.string.search);
            }
        }
    };

    private final TextWatcher etSearchTextChangedListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, so each keystroke triggers a full reload.
            applyFilter(s.toString());
        }
    };

    private void processOnSelectionChangedListeners(boolean isSelfNotification) {
        for (OnSelectionChangedListener onSelectionChangedListener : onSelectionChangedListeners) {
            // Each listener gets its own copy, so it cannot change the widget's selection through
            // that list.
            onSelectionChangedListener.onSelectionChangedListener(new ArrayList<>(selectedIds), isSelfNotification);
        }
    }

    /**
     * Pairs a row id and its text view with the value the adapter supplied for that row.
     */
    public static class ListElement {
        private String id;
        private TextView textView;
        private final Object value;

        public ListElement(String id, TextView textView, Object value) {
            this.id = id;
            this.textView = textView;
            this.value = value;
        }

        public String getId() {
            return id;
        }

        public TextView getTextView() {
            return textView;
        }

        public Object getValue() {
            return value;
        }
    }

    public interface OnListElementClicked {
        void onListElementClicked(ListElement listElement);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChangedListener(List<String> selectedIds, boolean isSelfNotification);
    }
}
