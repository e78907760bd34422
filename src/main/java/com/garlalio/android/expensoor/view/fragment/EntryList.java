/*
 * Entry list whose child rows are titled by their tags, shortened by formatTags, and whose first
 * load opens the data adapter's default group.
 */
package com.garlalio.android.expensoor.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlalio.android.expensoor.model.EntryBlock;

public class EntryList extends DataList {

    /**
     * The expand target is set before the base view is built, so the runnable run after the first
     * load can open it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setExpandItem(getDataAdapter().getDefaultExpandedIndex());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String formatChildTitle(EntryBlock entryBlock) {

        return formatTags(entryBlock.getTags());
    }

}
