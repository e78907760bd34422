/*
 * Feeds five fixed welcome pages to a ViewPager. Each list entry holds a layout resource id in
 * slot 0. instantiateItem inflates it, adds it to the container and returns the view itself as the
 * page key, which isViewFromObject matches by identity and destroyItem removes.
 */
package com.garlalio.android.expensoor.activities.welcome;

import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

import java.util.ArrayList;
import java.util.List;

class WelcomeAdapter extends PagerAdapter {
    private final List<Object[]> items = new ArrayList<>();

    public WelcomeAdapter() {
        items.add(new Object[] {R.layout.view_pager_welcome_1});
        items.add(new Object[] {R.layout.view_pager_welcome_2});
        items.add(new Object[] {R.layout.view_pager_welcome_3});
        items.add(new Object[] {R.layout.view_pager_welcome_4});
        items.add(new Object[] {R.layout.view_pager_welcome_5});
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object[] item = items.get(position);
        // Inflated with attachToRoot false so the view can be added explicitly below and then
        // returned.
        View view = LayoutInflater.from(container.getContext()).inflate(((Integer)item[0]).intValue(), container, false);

        switch (position) {
            case 0:
                TextView tvWelcome1 = (TextView)view.findViewById(R.id.tvWelcome1);
                TextView tvWelcome2 = (TextView)view.findViewById(R.id.tvWelcome2);
                // The first page's string must contain a line break: its first two lines go to the
                // two text views, and without one, title[1] throws.
                String[] title = container.getResources().getString(R.string.welcome_hello_1).split("\n");
                tvWelcome1.setText(title[0]);
                tvWelcome2.setText(title[1]);
                break;
        }

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
