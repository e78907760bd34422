/*
 * Supplies drawer header pages to a ViewPager, each one an inflated button titled by the
 * subclass's getPageTitle. Each live page view is kept in pageViews by position from
 * instantiateItem until destroyItem, so refreshButtons can restyle the selected page and its two
 * neighbours when the selection or the expanded flag changes. One code-0 DrawerTouchHandler is
 * shared by every page and button and keeps the DrawerLayout from intercepting touches while a
 * finger is down. Each button also gets a code-0 DrawerClickHandler that toggles expanded.
 */
package app.click;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.TaggedDelegate;
import app.ui.indicator.PageIndicator;

import com.garlalio.android.expensoor.R;

import java.util.HashMap;

public abstract class DrawerHeaderPagerAdapter extends PageIndicator {
    public final Context context;
    public final DrawerLayout drawerLayout;
    public TaggedDelegate host;
    public final LayoutInflater inflater;
    /**
     * Page views by Integer position, present only between instantiateItem and destroyItem.
     */
    public final HashMap pageViews = new HashMap();
    /**
     * -1 matches no page, so no button looks selected until setSelectedPosition is called.
     */
    public int selectedPosition = -1;
    public boolean expanded = false;
    /**
     * Shared by every page view and button, so touch handling is the same on all pages.
     */
    public final DrawerTouchHandler touchListener = new DrawerTouchHandler(this, 0);

    public DrawerHeaderPagerAdapter(Context context, DrawerLayout drawerLayout) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.drawerLayout = drawerLayout;
    }

    public final void refreshButtons() {
        // The int position is autoboxed to Integer, matching the keys instantiateItem stores;
        // pages not currently instantiated have no entry and are skipped.
        View view = (View) this.pageViews.get(this.selectedPosition);

        if (view != null) {
            updateButton((Button) view.findViewById(R.id.btnButton), this.selectedPosition);
        }

        // Neighbours are restyled as well, so an adjacent previously selected page loses its
        // selected look; with selectedPosition 3, pages 3, 2 and 4 are updated.
        View view2 = (View) this.pageViews.get(Integer.valueOf(this.selectedPosition - 1));
        if (view2 != null) {
            updateButton((Button) view2.findViewById(R.id.btnButton), this.selectedPosition - 1);
        }

        View view3 = (View) this.pageViews.get(Integer.valueOf(this.selectedPosition + 1));
        if (view3 != null) {
            updateButton((Button) view3.findViewById(R.id.btnButton), this.selectedPosition + 1);
        }

    }

    // The selected page's button is selected, and also activated while expanded
    public final void updateButton(Button button, int i) {
        if (i == this.selectedPosition) {
            if (this.expanded) {
                button.setSelected(true);
                button.setActivated(true);
            } else {
                button.setActivated(false);
                button.setSelected(true);
            }
        } else {
            button.setActivated(false);
            button.setSelected(false);
        }

    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Dropping the map entry keeps refreshButtons from styling a view that has been removed
        // from the pager.
        viewGroup.removeView((View) obj);
        this.pageViews.remove(Integer.valueOf(i));
    }

    public abstract String getPageTitle(int i);

    @Override
    public final Object instantiateItem(ViewGroup viewPager, int i2) {
        // Inflated without attaching and then added explicitly, so the same view is both the page
        // and its key object; isViewFromObject relies on that identity.
        View inflate = this.inflater.inflate(R.layout.right_drawer_header_item, viewPager, false);
        Button button = (Button) inflate.findViewById(R.id.btnButton);
        button.setText(getPageTitle(i2));
        updateButton(button, i2);
        DrawerTouchHandler touchListener = this.touchListener;
        inflate.setOnTouchListener(touchListener);
        button.setOnTouchListener(touchListener);
        // Each button's click toggles expanded through a code-0 DrawerClickHandler.
        button.setOnClickListener(new DrawerClickHandler(this, i2));
        viewPager.addView(inflate);
        this.pageViews.put(Integer.valueOf(i2), inflate);
        return inflate;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public final void setSelectedPosition(int i) {
        // Stored first, because refreshButtons reads selectedPosition to decide which pages to
        // restyle.
        this.selectedPosition = i;
        refreshButtons();
    }
}
