/*
 * Keeps loading state for a category list: rawData holds the rows read, processedRawData counts
 * how many were turned into items, and loadedItems gathers those items. The rows list can be
 * replaced, but loadedItems is final, so callers change it only through its getter.
 */
package com.garlalio.android.expensoor.activities.entry;

import com.garlalio.android.expensoor.activities.entry.adapter.CategoryAdapterItem;

import java.util.ArrayList;
import java.util.List;

/** The category rows read for the list, how many of them were turned into items, and those items. */
public class InfiniteCategoryList {
    private List<EntriesCategoryFragment.RawCategory> rawData = new ArrayList<>();
    private int processedRawData;
    private final List<CategoryAdapterItem> loadedItems = new ArrayList<>();

    public List<EntriesCategoryFragment.RawCategory> getRawData() {
        return rawData;
    }

    /**
     * Replacing the rows resets neither the count nor the items; callers must keep them in step.
     */
    public void setRawData(List<EntriesCategoryFragment.RawCategory> rawData) {
        this.rawData = rawData;
    }

    public int getProcessedRawData() {
        return processedRawData;
    }

    public void setProcessedRawData(int processedRawData) {
        this.processedRawData = processedRawData;
    }

    public List<CategoryAdapterItem> getLoadedItems() {
        return loadedItems;
    }
}
