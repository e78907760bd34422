package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.garlalio.android.expensoor.R;

/**
 * A composite tag toggle button. Its layout is defined in
 * button_tag.xml.
 * 
 */
public class TagToggleButton extends LinearLayout {
	/**
	 * The listener notified when the user changes the checked state.
	 * 
	 */
	public interface OnUserCheckedChangeListener {
		/**
		 * The callback.
		 * 
		 * @param toggleButton
		 *            the button thats state was changed.
		 * @param isChecked
		 *            the new checkedness state.
		 */
		void onUserCheckedChanged(TagToggleButton toggleButton,
				boolean isChecked);
	}

	/**
	 * The tag button to toggle.
	 */
	private android.widget.ToggleButton button;
	/**
	 * Link to the listener.
	 */
	private OnUserCheckedChangeListener onUserCheckedChangeListener = null;

	/** Ignores the onChecked event when set to true */
	private boolean ignoreOnCheckedEvent = false;

	private String buttonLabel;

	/**
	 * Delegates with tagType 0, so buttons created from XML get the expense background.
	 */
	public TagToggleButton(Context context, AttributeSet attrSet) {
		this(context, attrSet, 0);
	}

	/**
	 * Creates a new TagToggleButton and sets label and color in accordance with
	 * the provided parameters.
	 * 
	 * @param context
	 *            context of the parent
	 * @param attrSet
	 *            set of attributes
	 * @param tagType
	 *            1 for income, any other value for expense
	 */
	public TagToggleButton(Context context, AttributeSet attrSet, int tagType) {
		super(context, attrSet);
		// Index 0 of the Tag styleable is read as the label. The TypedArray is recycled once it
		// has been read.
		TypedArray a = getContext().obtainStyledAttributes(attrSet,
				R.styleable.Tag);
		initialize(context, a.getString(0), tagType);
		a.recycle();
	}

	public TagToggleButton(Context context, String label, int tagType) {
		super(context);
		initialize(context, label, tagType);
	}

	/**
	 * Register a callback to be invoked when this toggle button is toggled.
	 * 
	 * @param listener
	 *            the callback to call on toggled.
	 */
	public void setOnUserCheckedChangeListener(
			OnUserCheckedChangeListener listener) {
		onUserCheckedChangeListener = listener;
	}

	/**
	 * Get the label of the this tag.
	 * 
	 * @return label (a string).
	 */
	public String getText() {
		return buttonLabel;
	}

	/**
	 * If the button is chacked or not
	 * 
	 * @return Is button checked?
	 */
	public boolean isChecked() {
		return button.isChecked();
	}

	/**
	 * Set current checked state of the button. Does not trigger the
	 * {@link OnUserCheckedChangeListener}.
	 * 
	 * @param isChecked
	 *            new checked boolean
	 */
	public void setChecked(boolean isChecked) {
		// the state is set programmatically here, so the change event must not
		// reach the user listener
		ignoreOnCheckedEvent = true;
		button.setChecked(isChecked);
		// button.setChecked runs the inner change listener synchronously, so clearing the flag
		// right after the call is enough to suppress only this change.
		ignoreOnCheckedEvent = false;
	}

	/**
	 * Sets the entry type.
	 * 
	 * @param type
	 *            1 for income, any other value for expense
	 */
	public void setEntryType(int type) {
		// Setting a background drawable replaces the padding with the drawable's own, so the old
		// padding is saved here and restored below.
		int padl = button.getPaddingLeft();
		int padt = button.getPaddingTop();
		int padr = button.getPaddingRight();
		int padb = button.getPaddingBottom();

		switch (type) {
		case 1:
			button.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.toggle_button_selector_green));
			break;
		default:
			button
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.toggle_button_selector));
			break;
		}

		button.setPadding(padl, padt, padr, padb);
	}

	/**
	 * Initializes the components of a layout.
	 * 
	 * @param context
	 *            context of the parent
	 * @param label
	 *            the label to set
	 * @param tagType
	 *            1 for income, any other value for expense
	 */
	private void initialize(Context context, String label, int tagType) {
		buttonLabel = label;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.button_tag, // resource to inflate
				this); // parent to be inflated into

		// The same view id is used for both colors; only the background changes with the type.
		button = (android.widget.ToggleButton) findViewById(R.id.toggleButton_tag_red);
		// set the entry type to change the layout according to color
		setEntryType(tagType);
		button.setVisibility(VISIBLE);

		// The on, off and current text are all the same, so toggling never changes the label.
		button.setTextOn(buttonLabel);
		button.setTextOff(buttonLabel);
		button.setText(buttonLabel);

		button
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Only changes not made through setChecked reach the listener.
						if (!ignoreOnCheckedEvent) {
							if (null != onUserCheckedChangeListener) {
								onUserCheckedChangeListener
										.onUserCheckedChanged(
												TagToggleButton.this, isChecked);
							}
						}
					}
				});
	}
}
