/*
 * A tile for one position of a lock code. It shows either the lock drawable taken from its XML
 * attribute or a dot once a digit is entered, and it switches its background between a focus and a
 * normal drawable.
 */
package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garlalio.android.expensoor.R;

	public class Toggle_lock extends LinearLayout {

		LinearLayout layout;
		ImageView image;
		Drawable lock;

		public Toggle_lock(Context context, AttributeSet attrSet) {
			super(context, attrSet);

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.togglenbutton_lockcode, this);

			layout = (LinearLayout) findViewById(R.id.layout);
			image = (ImageView) findViewById(R.id.image);

			TypedArray a = getContext().obtainStyledAttributes(attrSet, R.styleable.Toggle_lock);
			// The first attribute of the Toggle_lock styleable is read as the lock image, which is
			// shown from the start.
			lock = a.getDrawable(0);
			a.recycle();

			image.setImageDrawable(lock);

			// This listener swaps the same backgrounds that setFocus and setUnFocus set by hand.
			layout.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					Log.i("Toggle lock", "OnFocusChangeListener");
					if (hasFocus) {
						layout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.toggle_lockcode_focus));
					} else {
						layout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.toggle_lockcode));
					}
				}
			});

		}

		public void setLocked() {
			// This restores the attribute drawable after setInputed has replaced it with a dot.
			image.setImageDrawable(lock);
		}

		public void setInputed() {
			image.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.shape_dot));
		}

		public void setFocus() {
			layout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.toggle_lockcode_focus));
		}

		public void setUnFocus() {
			layout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.toggle_lockcode));
		}
	}
