/*
 * Contract for a ViewPager page-change listener that binds to a pager, selects an item and accepts
 * a further listener.
 */
package com.garlalio.android.expensoor.view.common;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

	void setViewPager(ViewPager view);

	void setViewPager(ViewPager view, int initialPosition);

	void setCurrentItem(int item);

	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
