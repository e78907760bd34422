/*
 * Lays an indeterminate ProgressBar centred over a parent view while data loads. A Loader holds
 * one bar tagged with the Loader class, and the ViewGroup overloads find it again by that tag.
 * Through them, a parent gets at most one such bar.
 */
package com.garlalio.android.expensoor.util;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinning progress indicator laid over a content view while its data loads.
 */
public class LoaderHelper {

	public static class Loader {
		private final ViewGroup parent;
		private final ProgressBar progressBar;
		private int bottomMarginDp = 0;

		public Loader(ViewGroup parent) {
			this.parent = parent;
			this.progressBar = new ProgressBar(parent.getContext());
			this.progressBar.setIndeterminate(true);
			this.progressBar.setTag(Loader.class);
		}

		public void setBottomMargin(int dp) {
			this.bottomMarginDp = dp;
		}
	}

	public static void showLoader(Loader loader) {
		// Adding a view that already has a parent throws, so a second showLoader for the same
		// Loader does nothing.
		if (loader.progressBar.getParent() != null) {
			return;
		}
		float density = loader.parent.getResources().getDisplayMetrics().density;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// The margin is stored in dp and converted here. For example, 24 dp at density 2.0 gives
		// 48 px.
		params.bottomMargin = Math.round(loader.bottomMarginDp * density);
		loader.parent.addView(loader.progressBar, params);
	}

	public static void hideLoader(Loader loader) {
		loader.parent.removeView(loader.progressBar);
	}

	public static void showLoader(ViewGroup parent) {
		if (parent != null && parent.findViewWithTag(Loader.class) == null) {
			showLoader(new Loader(parent));
		}
	}

	public static void hideLoader(ViewGroup parent) {
		if (parent != null) {
			parent.removeView(parent.findViewWithTag(Loader.class));
		}
	}
}
