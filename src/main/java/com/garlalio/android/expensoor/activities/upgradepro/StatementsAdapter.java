/*
 * Keeps its own list of Share items and shows them in a ViewPager, one page per item. Callers
 * replace the whole list with changeData and read the item at a page index with getItem. Each page
 * shows only a fixed string resource, not data from its Share.
 */
package com.garlalio.android.expensoor.activities.upgradepro;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.garlalio.android.expensoor.R;
import com.telbelia.api.rest.model.Share;

import java.util.ArrayList;
import java.util.List;

/** The share offers the server lists, one page each; the page in view is the one shared. */
class StatementsAdapter extends PagerAdapter {

    /**
     * Filled with addAll into a separate list, so later changes to the caller's list reach the
     * pager only through changeData.
     */
    private final List<Share> statements = new ArrayList<>();

    StatementsAdapter(List<Share> statements) {
        this.statements.addAll(statements);
    }

    void changeData(List<Share> statements) {
        this.statements.clear();
        this.statements.addAll(statements);
        notifyDataSetChanged();
    }

    Share getItem(int position) {
        // Throws IndexOutOfBoundsException outside 0 until getCount(), and positions valid before
        // a changeData may no longer exist after it.
        return statements.get(position);
    }

    @Override
    public int getCount() {
        return statements.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(container.getContext());
        page.setGravity(Gravity.CENTER);
        page.setText(container.getContext().getString(R.string.upgrade_purchase_free_title));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop every existing page after notifyDataSetChanged and
        // rebuild it, so pages from an older list are not kept.
        return POSITION_NONE;
    }
}
