/*
 * Two callbacks, each given a Pager: page changed, page count changed.
 */
package com.garlalio.android.expensoor.view.common;

import com.garlalio.android.expensoor.view.control.Pager;

public interface OnPageChangeListener {
	void onPageChange( Pager pager );
	void onPageCountChange( Pager pager );
}
