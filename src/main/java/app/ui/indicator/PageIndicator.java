package app.ui.indicator;

import androidx.viewpager.widget.PagerAdapter;

/** A view pager adapter whose page count some subclasses give under the short name c. */
public abstract class PageIndicator extends PagerAdapter {
    /** The page count; subclasses override this or getCount. */
    public int c() {
        return 0;
    }

    @Override
    public int getCount() {
        return c();
    }
}
