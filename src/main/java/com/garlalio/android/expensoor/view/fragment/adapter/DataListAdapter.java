package com.garlalio.android.expensoor.view.fragment.adapter;

import android.content.Context;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.EntryBlock;

import java.util.List;

public abstract class DataListAdapter {

    /**
     * Context.
     */
    private Context context;

    /**
     * Entry type.
     */
    private int entryType;

    /**
     * Filter string.
     */
    private String filter = "";

    /**
     * Layout id that will be used for expanded item.
     */
    private int expandedGroupLayoutId = R.layout.expanded_item;

    /**
     * Constructor.
     *
     * @param context    Context.
     * @param entryType  Entry type.
     */
    public DataListAdapter(Context context, int entryType) {
        this.context = context;
        this.entryType = entryType;
    }

    /**
     * Get context.
     * @return Context.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Set filter.
     * @param filter Filter.
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * Get filter.
     * @return Filter.
     */
    public String getFilter() {
        return this.filter;
    }

    /**
     * If in "all time" view is data available.
     * @return If in "all time" view is data available.
     */
    public boolean isAlltimeDataAvailable() {
        return true;
    }

    /**
     * Get default expanded group index.
     * @return Default expanded group index.
     */
    public int getDefaultExpandedIndex() {
        return -1;
    }

    /**
     * Set expanded group layout id.
     *
     * @param layoutId Expanded group layout id.
     */
	public void setExpandedGroupLayoutId(int layoutId) {
        this.expandedGroupLayoutId = layoutId;
    }

    /**
     * Get expanded group layout id.
     * @return Expanded group layout id.
     */
	public int getExpandedGroupLayoutId() {
		return expandedGroupLayoutId;
	}

    /**
     * Get parent model data.
     * @return Parent model data.
     */
	public abstract List<DataListParentGroup> getParentData();

    /**
     * Get children model data.
     * @param groupId Group id from which data will be returned.
     * @return Children model data.
     */
	public abstract List<EntryBlock> getChildrenData(String groupId);

    /**
     * Get entry type.
     * @return Entry type.
     */
    public int getEntryType() {
        return this.entryType;
    }
}
