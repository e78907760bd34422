/*
 * List variant whose child rows show each entry's formatted date rather than its tags. The
 * timespan header gets a tags prefix, and both empty states use tag-specific strings and a
 * tag-specific image.
 */
package com.garlalio.android.expensoor.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.Entry;
import com.garlalio.android.expensoor.model.EntryBlock;

public class EntryListTags extends DataList {

	/**
	 * The empty-state image is replaced only after the base class has inflated the layout, because
	 * it must exist before findViewById can find it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ImageView image = (ImageView)view.findViewById(R.id.entry_list_empty_image);
		image.setImageDrawable(getResources().getDrawable(R.drawable.monster_notags));
		return view;
	}

    @Override
    protected String getTimespanTextPrependString() {
        return getString(R.string.timespan_header_tags);
    }

    @Override
    protected int getNoDataTitleStringId() {
        return R.string.view_expenses_empty_tags_title;
    }

    @Override
    protected int getNoDataSubtitleStringId() {
        return R.string.view_expenses_empty_tags_message;
    }

    /**
     * Both all-time strings map to the tag strings, so the "no data at all" case and the "no data
     * in this span" case read the same.
     */
    @Override
    protected int getNoDataForAlltimeTitleStringId() {
        return getNoDataTitleStringId();
    }

    @Override
    protected int getNoDataForAlltimeSubtitleStringId() {
        return getNoDataSubtitleStringId();
    }

    @Override
    public String formatChildTitle(EntryBlock entryBlock) {
        return ((Entry) entryBlock.getModel()).getFormattedDate();
    }
}
