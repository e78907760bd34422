/*
 * Feeds a ViewPager whose pages each hold three horizontal rows of TextView items described by
 * model.pages. instantiateItem inflates a page and fills each row from that page's item lists,
 * taking views from the recycledViews stack or creating them through the model, and it records
 * each view on its item. destroyItem reverses this: it detaches every item view, pushes it onto
 * the stack and clears any item's reference to it, so later pages can reuse those views. The stack
 * is shared by all pages, and the three fields start null, so they must be set before the pager
 * asks for pages.
 */
package app.click;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.filter.CategoryQuery;
import app.filter.FilterSource;
import app.horizontal.HorizontalListItem;
import app.horizontal.HorizontalListModel;
import app.listeners.IntKeyedListMap;

import com.garlalio.android.expensoor.R;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import ui.TagRecord;

public final class EntryDetailPagerAdapter extends PagerAdapter {

    public Stack recycledViews;

    public HorizontalListModel model;

    public LayoutInflater inflater;

    // Always reports the page as changed so it gets rebuilt.
    @Override
    public final int getItemPosition(Object obj) {
        // -2 is PagerAdapter.POSITION_NONE; after notifyDataSetChanged each page goes through
        // destroyItem, which returns its views to the pool, before it is instantiated again.
        return -2;
    }

    @Override
    public final int getCount() {
        return this.model.pages.size();
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int positionOffset, Object obj) {
        LinearLayout linearLayout = (LinearLayout) obj;
        LinearLayout[] linearLayouts = {(LinearLayout) linearLayout.findViewById(R.id.llEntryDetailPageRow0),
                (LinearLayout) linearLayout.findViewById(R.id.llEntryDetailPageRow1),
                (LinearLayout) linearLayout.findViewById(R.id.llEntryDetailPageRow2)};
        for (int i2 = 0; i2 < linearLayouts.length; i2++) {
            LinearLayout row = linearLayouts[i2];
            // Walks the children from the last one down, so removing one never shifts an index
            // that is still to be visited.
            for (int childCount = row.getChildCount() - 1; childCount > -1; childCount--) {
                View childAt = row.getChildAt(childCount);
                ViewGroup parent = (ViewGroup) childAt.getParent();
                parent.removeView(childAt);
                // Keep the view for reuse and unbind any item still pointing at it.
                this.recycledViews.push(childAt);
                // Scans every item in the model, not only this page's items, and clears any
                // reference to the detached view before that view is handed out again.
                Iterator it = this.model.items.iterator();
                while (it.hasNext()) {
                    HorizontalListItem item = (HorizontalListItem) it.next();
                    if (item.view == childAt) {
                        item.view = null;
                    }
                }
            }
        }
        // The page object is the inflated root returned by instantiateItem; it is removed from the
        // pager only after its rows are emptied.
        viewGroup.removeView((View) obj);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as its key, so key and view are compared by
        // identity.
        return view == obj;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewPager, int i2) {
        View inflate = this.inflater.inflate(R.layout.view_horizontal_list_rows, viewPager, false);
        LinearLayout[] linearLayouts = {(LinearLayout) inflate.findViewById(R.id.llEntryDetailPageRow0),
                (LinearLayout) inflate.findViewById(R.id.llEntryDetailPageRow1),
                (LinearLayout) inflate.findViewById(R.id.llEntryDetailPageRow2)};
        // The page's map is keyed by row index 0 to 2; a row with no list keeps the contents it
        // was inflated with.
        IntKeyedListMap page = (IntKeyedListMap) this.model.pages.get(i2);

        for (int i3 = 0; i3 < linearLayouts.length; i3++) {
            if ((List) page.listenersByKey.get(i3) != null) {
                linearLayouts[i3].removeAllViews();
                for (int i4 = 0; i4 < ((List) page.listenersByKey.get(i3)).size(); i4++) {
                    HorizontalListItem item = (HorizontalListItem) ((List) page.listenersByKey.get(i3)).get(i4);
                    // A recycled view is replaced by a new one when the item has no text appearance.
                    // Text, selection, listener and activated state are reset on every bind.
                    View view = (!this.recycledViews.isEmpty() ? (View) this.recycledViews.pop() : null);
                    if (view == null || item.textAppearance == null) {
                        view = this.model.createItemView();
                    }
                    item.getClass();
                    TextView textView = (TextView) view;
                    // The item keeps a handle to its view so that destroyItem can clear it when
                    // the view is recycled.
                    item.view = textView;
                    if (textView != null) {
                        Integer appearance = item.textAppearance;
                        if (appearance != null) {
                            textView.setTextAppearance(appearance.intValue());
                        }
                    }
                    this.model.getClass();
                    textView.setText(item.text);
                    textView.setSelected(item.selected);
                    textView.setOnClickListener(item.clickListener);
                    textView.setActivated(item.activated);
                    FilterSource source = item.source;
                    // Items outside the selected category are shown as inactive.
                    if (source instanceof CategoryQuery) {
                        CategoryQuery query = (CategoryQuery) source;
                        // The item's key is passed to createLoader, and the result is read as a
                        // TagRecord for its category id.
                        String categoryId = ((TagRecord) query.createLoader(item.key)).categoryId;
                        // An empty extraSelection means no category is selected, so the item's own
                        // activated state stands; for example, extraSelection c1 against a tag in
                        // category c2 deactivates the view.
                        if (!TextUtils.isEmpty(query.extraSelection) && !query.extraSelection.equals(categoryId)) {
                            textView.setActivated(false);
                        }
                    }
                    linearLayouts[i3].addView(view);
                }
            }
        }
        viewPager.addView(inflate);
        return inflate;
    }
}
