/*
 * Builds each pager page on demand from the distributor: a vertical LinearLayout holding one
 * horizontal LinearLayout per row, filled with the elements' existing text views. The page view
 * itself is the key object returned to the pager, which is why isViewFromObject compares by
 * identity and destroyItem removes it directly.
 */
package com.garlalio.android.expensoor.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.garlalio.android.expensoor.ElementsPage;
import com.garlalio.android.expensoor.widgets.HorizontalListDistributor;
import com.garlalio.android.expensoor.widgets.HorizontalListView;

import java.util.List;

/** One pager page per distributed page: its rows stacked, each row's items side by side. */
public class HorizontalListPagerAdapter extends PagerAdapter {

    private final Context context;
    private final HorizontalListDistributor distributor;

    public HorizontalListPagerAdapter(Context context, HorizontalListDistributor distributor) {
        this.context = context;
        this.distributor = distributor;
    }

    @Override
    public int getCount() {
        return distributor.getPagesCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getCount and this lookup both come from the distributor, so its pages list must hold at
        // least getPagesCount entries.
        ElementsPage page = distributor.getPages().get(position);
        LinearLayout pageView = new LinearLayout(context);
        pageView.setOrientation(LinearLayout.VERTICAL);
        for (List<HorizontalListView.ListElement> row : page.getRows()) {
            LinearLayout rowView = new LinearLayout(context);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            for (HorizontalListView.ListElement element : row) {
                View item = element.getTextView();
                // Element views are reused across page builds, so a view still in an earlier row
                // must be detached first; addView throws for a view that already has a parent.
                if (item.getParent() instanceof ViewGroup) {
                    ((ViewGroup) item.getParent()).removeView(item);
                }
                rowView.addView(item);
            }
            pageView.addView(rowView);
        }
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
