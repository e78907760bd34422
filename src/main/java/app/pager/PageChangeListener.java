package app.pager;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager page listener that needs only the offset fraction while scrolling.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset);

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        onPageScrolled(position, positionOffset);
    }
}
