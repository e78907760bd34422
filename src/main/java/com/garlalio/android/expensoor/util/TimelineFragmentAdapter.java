/*
 * Feeds a ViewPager from a list of fragments the caller supplies; each page index is the same as
 * its list index.
 */
package com.garlalio.android.expensoor.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments in a ViewPager.
 */
public class TimelineFragmentAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments;

	public TimelineFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// The list is kept by reference, so getItem and getCount read whatever it holds when the
		// pager asks.
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
