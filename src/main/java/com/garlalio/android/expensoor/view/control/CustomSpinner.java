/*
 * Draws a tappable labelled value box that acts like a dropdown. It inflates a row with a label, a
 * value and a triangle icon, styles it from XML attributes, and repaints it through focus and
 * touch listeners. A touch-up restores the normal look and calls the OnTouchActionUpListener.
 * setValues installs such a listener, which opens a CurrencySelectDialog over the stored values; a
 * pick there stores the index, shows the value and tells the OnIndexChangedListener. The stored
 * list, title and selected index are shared between setValues, setSelectedIndex, getSelectedIndex
 * and that dialog callback.
 */
package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

public class CustomSpinner extends LinearLayout
{
	/**
	 * Active mode
	 */
	public static final int WHITE	= 1;

	/**
	 * Passive mode
	 */
	public static final int GREY	= 2;

	/**
	 * Attributes
	 */
	protected TextView labelField;
	protected TextView valueField;
	protected ImageView imageTriangle;
	protected LinearLayout layout;

	private OnTouchActionUpListener onTouchActionUpListener;
	
	/**
	 * Style
	 */
	protected Integer style;

	/**
	 * @param context
	 * @param attrs
	 */
	public CustomSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Attributes are read by position: 0 is the label, 1 the initial value and 2 the style.
		// The style defaults to 0, which is neither WHITE nor GREY and so gets the white
		// background.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SelectorButton);

		// Initializing custom attributes
		initialize(a.getString(0), a.getString(1), a.getInteger(2, 0), context);

		// Freeing the memory
		a.recycle();

		// set orientation of linear layout to vertical = 1
		setOrientation(1);
	}

	/**
	 * Initializing custom attributes
	 *
	 * @param label
	 * @param value
	 * @param style
	 * @param context
	 */
	private void initialize(String label, String value, Integer style, Context context)
	{
		// set layout
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates the row layout as children of this LinearLayout, so the findViewById calls
		// below find its views.
		inflater.inflate(R.layout.dropdown_list, this);

		// Must be stored before setValueFieldText runs, because that method branches on the style.
		this.style = style;
		
		// get referenced attributes
		labelField = (TextView) findViewById(R.id.currency_button_value_name);
		valueField = (TextView) findViewById(R.id.currency_button_value);
		imageTriangle = (ImageView) findViewById(R.id.triangle);
		
		layout = (LinearLayout)findViewById(R.id.currency_button_layout);

		// set passive style
		if (style == GREY) {
			layout.setBackgroundResource(R.drawable.custom_spinner_selector_grey);
		} else {
			layout.setBackgroundResource(R.drawable.custom_spinner_selector);
		}

		// put properties inside fields
		labelField.setText(label + " ");
		setValueFieldText(value);

		// The listener fields are set by field initializers, which run right after the superclass
		// constructor and before initialize, so they are not null here.
		layout.setOnFocusChangeListener(layoutOnFocusChangeListener);
		layout.setOnTouchListener(layoutOnTouchListener);
	}

	/**
	 * @param value
	 */
	public void setValueFieldText(String value)
	{
		if (style == GREY) {
			valueField.setText(value);
		} else {
			// Non-grey spinners cut the value to a width of 85 pixels, measured with a default
			// TextPaint rather than the view's own paint, and end it with an ellipsis; grey ones
			// show the full text.
			valueField.setText(TextUtils.ellipsize(value, new TextPaint(), 85, TextUtils.TruncateAt.END).toString());
		}
	}

    /**
     * @param value
     */
    public void setLabel(String value)
    {
        labelField.setText(value);
    }

	/**
	 * Switches colors and triangle icon on focus change
	 */
	private View.OnFocusChangeListener layoutOnFocusChangeListener = new View.OnFocusChangeListener()
	{
		public void onFocusChange(View v, boolean hasFocus)
		{
			// Focus only swaps the text colours and the triangle; the background is left as it is.
			if (hasFocus)
			{
				// set the color to focus
				labelField.setTextColor(Color.WHITE);
				valueField.setTextColor(Color.WHITE);
				imageTriangle.setImageDrawable(getResources().getDrawable(R.drawable.icon_selector_triangle_focus));
			}
			else
			{
				// set back the color (not focused)
				labelField.setTextColor(getResources().getColor(R.color.dark_gray));
				valueField.setTextColor(getResources().getColor(R.color.black));
				imageTriangle.setImageDrawable(getResources().getDrawable(R.drawable.icon_selector_triangle));
			}
		}
	};

	/**
	 * Switches between focused and normal state on touch
	 */
	private View.OnTouchListener layoutOnTouchListener = new View.OnTouchListener()
	{
		public boolean onTouch(View v, MotionEvent event)
		{
			// Returning true for ACTION_DOWN makes the layout receive the rest of the gesture, so
			// ACTION_UP and ACTION_CANCEL reach this listener.
			boolean ret = true;

			switch (event.getAction())
			{
				// if ACTION_DOWN - change to focused state
				case MotionEvent.ACTION_DOWN:

					labelField.setTextColor(Color.WHITE);
					valueField.setTextColor(Color.WHITE);

					layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_yellow_focus));
					imageTriangle.setImageDrawable(getResources().getDrawable(R.drawable.icon_selector_triangle_focus));

				break;

				// A cancelled or outside event restores the normal look but calls no listener, so
				// it never counts as a tap.
				case MotionEvent.ACTION_OUTSIDE:
				case MotionEvent.ACTION_CANCEL:

					// set back the color (not focused)
					labelField.setTextColor(getResources().getColor(R.color.dark_gray));
					valueField.setTextColor(getResources().getColor(R.color.black));
					imageTriangle.setImageDrawable(getResources().getDrawable(R.drawable.icon_selector_triangle));

					// set back style
					if (style == WHITE) {
						layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_spinner_selector));
					} else if (style == GREY) {
						layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_spinner_selector_grey));
					} else {
						layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_spinner_selector));
					}


				break;

				// if ACTION_UP - notify listener and change to normal state
				case MotionEvent.ACTION_UP:

					// set back the color (not focused)
					labelField.setTextColor(getResources().getColor(R.color.dark_gray));
					valueField.setTextColor(getResources().getColor(R.color.black));
					imageTriangle.setImageDrawable(getResources().getDrawable(R.drawable.icon_selector_triangle));

					// set back style
					if (style == WHITE) {
						layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_spinner_selector));
					} else if (style == GREY) {
						layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_spinner_selector_grey));
					} else {
						layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_spinner_selector));
					}

					// call onTouchListener
					if (onTouchActionUpListener != null) {
						// The listener's return value is ignored; this method returns true for
						// ACTION_UP regardless.
						onTouchActionUpListener.onTouchUp(v);
					}

				break;

				default:

					// Other actions, such as moves, are reported as unhandled, so the view's own
					// touch handling still sees them.
					ret = false;

				break;
			}

			return ret;
		}
	};

	public void setOnTouchActionUpListener(OnTouchActionUpListener l)
	{
		this.onTouchActionUpListener = l;
	}

	public static abstract class OnTouchActionUpListener
	{
		public abstract boolean onTouchUp(View view);
	}

	/**
	 * @see android.view.View#setEnabled(boolean)
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);

      // The inner layout carries the touch listener, and Android calls a touch listener only on an
      // enabled view, so disabling stops the dialog from opening.
      layout.setEnabled(enabled);
	}

	/**
	 * Empty until setValues runs, so setSelectedIndex fails for any index before then.
	 */
	private String[] listValues = new String[0];
	private String listTitle = "";
	private int listSelectedIndex = 0;
	private OnIndexChangedListener onIndexChangedListener;

	/**
	 * Makes this a value list: touching it opens a dialog of the values; a pick shows the value
	 * and reports its index.
	 */
	public void setValues(String title, String[] values)
	{
		this.listTitle = title;
		this.listValues = values;
		setOnTouchActionUpListener(new OnTouchActionUpListener() {
			@Override
			public boolean onTouchUp(View view) {
				// A new dialog is built on every touch-up from the array stored at that moment, so
				// calling setValues again changes the list the next dialog shows.
				CurrencySelectDialog dialog = new CurrencySelectDialog(getContext(), listValues);
				dialog.setTitle(listTitle);
				dialog.setOnConfirmListener(new CurrencySelectDialog.OnElementClickListener() {
					@Override
					public void onClick(int index) {
						// The index is the row position in the dialog, which was built from
						// listValues.
						listSelectedIndex = index;
						setValueFieldText(listValues[index]);
						if (onIndexChangedListener != null) {
							onIndexChangedListener.onIndexChanged(index);
						}
					}
				});
				// Highlights the current pick before showing; the dialog closes itself after a
				// tap.
				dialog.setSelected(listSelectedIndex);
				dialog.show();
				return true;
			}
		});
		// Keeps the old index when the new list is long enough, else falls back to 0. For example,
		// an index of 4 with three values becomes 0 and shows values[0].
		if (listSelectedIndex >= values.length) {
			listSelectedIndex = 0;
		}
		// Guards the empty array: with no values the index stays 0 and the shown value text is
		// left unchanged.
		if (listSelectedIndex < values.length) {
			setValueFieldText(values[listSelectedIndex]);
		}
	}

	public int getSelectedIndex()
	{
		return listSelectedIndex;
	}

	public void setSelectedIndex(int index)
	{
		// No range check: the index must be valid for the current listValues or the array access
		// throws. The index listener is not notified here.
		this.listSelectedIndex = index;
		setValueFieldText(listValues[index]);
	}

	public void setOnIndexChangedListener(OnIndexChangedListener l)
	{
		this.onIndexChangedListener = l;
	}

	public static abstract class OnIndexChangedListener
	{
		/**
		 * Called only from a pick in the dialog, not from setSelectedIndex or setValues.
		 */
		public abstract void onIndexChanged(int index);
	}
}
