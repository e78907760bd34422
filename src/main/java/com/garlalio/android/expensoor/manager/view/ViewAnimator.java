/*
 * Loads six view animations once into static fields and applies them by direction: LEFT and RIGHT
 * slide a view in from one side or out to the other, FADE fades it in or out, and NONE does
 * nothing. If asked, the view is set to GONE once the animation's duration has passed.
 */
package com.garlalio.android.expensoor.manager.view;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garlalio.android.expensoor.R;

/**
 * Animation wrapper
 * 
 */
public class ViewAnimator {

	public enum Direction {
		IN, OUT;
	}

	public enum Animations {
		LEFT, RIGHT, NONE, FADE;
	}

	/**
	 * These are static and shared by every caller; only the first getAnimator call fills them.
	 */
	private static Animation in_left, // Show view from left
			in_right, // Show view from right
			out_left, // Hide view to left
			out_right, // Hide view to right
			fade_in, fade_out; // Fades

	private static ViewAnimator animator;

	private ViewAnimator(Context context) {
		in_left = AnimationUtils.loadAnimation(context, R.anim.view_from_left);
		in_right = AnimationUtils
				.loadAnimation(context, R.anim.view_from_right);
		out_left = AnimationUtils.loadAnimation(context, R.anim.view_to_left);
		out_right = AnimationUtils.loadAnimation(context, R.anim.view_to_right);
		fade_in = AnimationUtils.loadAnimation(context, R.anim.fade_in_fast);
		fade_out = AnimationUtils.loadAnimation(context, R.anim.fade_out_fast);
	}

	/**
	 * Only the first call's context is used to load the animations; contexts passed in later calls
	 * are ignored.
	 */
	public static ViewAnimator getAnimator(Context context) {
		if (animator == null) {
			animator = new ViewAnimator(context);
		}
		return animator;
	}

	public void animate(final android.view.View view, Animations anim,
			Direction direction, boolean removeView) {
		// Get the right animation
		Animation animation = null;
		switch (anim) {
		case LEFT:
			// Moving left means the incoming view enters from the right and the outgoing view
			// leaves to the left.
			animation = (direction == Direction.IN) ? in_right : out_left;
			break;
		case RIGHT:
			animation = (direction == Direction.IN) ? in_left : out_right;
			break;
		case FADE:
			animation = (direction == Direction.IN) ? fade_in : fade_out;
			break;
		case NONE:
			default:
			break;
		}
		if (animation != null) {
			view.startAnimation(animation);
			if (removeView) {
				// Visibility changes after getDuration milliseconds, so the view stays visible
				// through the whole animation; with NONE, no removal happens at all.
				view.postDelayed(new Runnable() {
					public void run() {
						view.setVisibility(android.view.View.GONE);
					}
				}, animation.getDuration());
			}
		}
	}

	public void animate(android.view.View view, Animations anim,
			Direction direction) {
		animate(view, anim, direction, false);
	}

}
