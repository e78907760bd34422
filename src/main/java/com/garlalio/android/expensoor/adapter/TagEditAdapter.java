/*
 * Builds TagListItem rows for a list of tags and remembers the single row that was last clicked.
 * It closes the previous row when another row is clicked, or when the open row's view is recycled
 * for another position. An update from a row clears that record and rebinds all rows.
 */
package com.garlalio.android.expensoor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.model.Tag;
import com.garlalio.android.expensoor.view.control.TagListItem;

import java.util.List;

/**
 * Tag rows of the tag editor; at most one row is open for renaming at a time.
 */
public class TagEditAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Every element must be a Tag, since getItemId and getView cast to it.
     */
    private final List<Model> tags;
    private final float pixelDensity;
    private TagListItem currentItem;

    public TagEditAdapter(Context context, List<Model> tags, float pixelDensity) {
        this.context = context;
        this.tags = tags;
        this.pixelDensity = pixelDensity;
    }

    public void closeCurrentItem() {
        if (currentItem != null) {
            currentItem.close();
            currentItem = null;
        }
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((Tag) tags.get(position)).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Tag tag = (Tag) tags.get(position);
        if (convertView instanceof TagListItem) {
            TagListItem item = (TagListItem) convertView;
            // The open view is about to show a different tag, so it is closed and forgotten first;
            // otherwise the open state would carry over to the wrong tag.
            if (item == currentItem) {
                closeCurrentItem();
            }
            item.setTagModel(tag, pixelDensity);
            return item;
        }
        return new TagListItem(context, tag, pixelDensity) {
            @Override
            protected void onTagListItemClick(TagListItem item) {
                if (item != currentItem) {
                    closeCurrentItem();
                }
                currentItem = item;
            }

            @Override
            protected void onTagListItemUpdate(TagListItem item) {
                // The row is not closed here; the rebind that notifyDataSetChanged triggers
                // redraws the rows.
                currentItem = null;
                notifyDataSetChanged();
            }
        };
    }
}
