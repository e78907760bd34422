/*
 * Groups list elements into numbered rows for one page, creating rows as elements are added and
 * searching them by element id.
 */
package com.garlalio.android.expensoor;

import com.garlalio.android.expensoor.widgets.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/** One page of a paged horizontal list: its rows of elements, top to bottom. */
public class ElementsPage {

    private final List<List<HorizontalListView.ListElement>> rows = new ArrayList<>();

    public void addElement(int row, HorizontalListView.ListElement element) {
        // Fills the gaps: adding to row 2 of an empty page creates rows 0, 1 and 2, and the first
        // two stay empty.
        while (rows.size() <= row) {
            rows.add(new ArrayList<HorizontalListView.ListElement>());
        }
        rows.get(row).add(element);
    }

    public List<List<HorizontalListView.ListElement>> getRows() {
        // The live list, so changes by callers change the page.
        return rows;
    }

    public boolean contains(String id) {
        for (List<HorizontalListView.ListElement> row : rows) {
            for (HorizontalListView.ListElement element : row) {
                // Elements without an id never match, so contains(null) is false.
                if (element.getId() != null && element.getId().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }
}
