/*
 * Text field that draws its own rounded frame, with an optional label inside the box, in place of
 * the platform background. The constructor reads colors, sizes and flags from the EditText and
 * SuperTags styleables into fields and prepares the paints. onMeasure forces a fixed height large
 * enough for the thickest border. onDraw paints an optional outer border, the state-dependent
 * border and the fill, each inset from the last, then draws the label and finally the normal text
 * on top. On the first draw with a label it shifts the padding so typed text starts beside or
 * below the label.
 */
package com.garlalio.android.expensoor.component;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.garlalio.android.expensoor.R;

public class EditText extends android.widget.EditText
{
	/**
	 * Stays true until the first draw with a non-empty description; while true, border insets add
	 * to totalBorderWidth and the padding is still to be adjusted.
	 */
	private boolean isFirstPass = true;

	private int color_border_normal;
	private int color_border_selected;

	private int color_description;
	private int color_background;

	private int border_normal;
	private int border_disabledWidth;
	private int border_disabledColor;
	private int border_selected;

	private int disabled_bckgrColor;

	private boolean border_aditional;
	private int border_aditionalWidth;
	private int border_aditionalColor;

	private int description_spacingL;
	private int description_spacingR;
	private int description_spacingB;
	private int description_spacingT;

	private int textPositionLeft;
	private int textPositionTop;

	private String description;

	private Paint text;
	private Paint background;
	private Paint border;
	private Paint borderAditional;

	private boolean multiline;
	private int lines;

	private boolean enabled;

	private int orig_padding_top;
	private int contentPaddingLeft;
	private int contentPaddingTop;

	/**
	 * Sum of the insets applied during the first pass, used to place the label and the left
	 * padding inside the drawn frame.
	 */
	private int totalBorderWidth;

	/**
	 * Last height handed to super.onMeasure as an exact spec.
	 */
	private int requiredHeight;

	private Rect areaInt;
	private RectF areaFloat;

	/**
	 * Border thickness for the current draw: the selected, normal or disabled width.
	 */
	private int tempBorderSize;

	private boolean forceSelected;

	public EditText(Context context)
	{
		this(context, null);
	}

	public EditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.isFirstPass = true;
		this.color_background = -1;
		// Pixel defaults used when the matching attribute is absent; description_spacingT is never
		// read from attributes, so it stays 5.
		this.border_selected = 5;
		this.border_normal = 3;
		this.border_aditional = false;
		this.border_aditionalWidth = 10;
		this.border_disabledWidth = 2;
		this.description_spacingL = 15;
		this.description_spacingR = 10;
		this.description_spacingB = 10;
		this.description_spacingT = 5;
		this.description = "";
		this.multiline = false;
		this.lines = 1;
		this.enabled = true;
		this.contentPaddingLeft = 0;
		this.contentPaddingTop = 0;
		this.totalBorderWidth = 0;
		this.requiredHeight = 0;
		this.areaInt = new Rect();
		this.areaFloat = new RectF();
		this.tempBorderSize = 0;
		this.forceSelected = false;

		// Transparent background, so only the shapes painted in onDraw show behind the text.
		this.setBackgroundColor(0);

		Resources res = context.getResources();

		TypedArray a = getContext().obtainStyledAttributes(
			attrs,
			R.styleable.EditText
		);

		color_border_normal = a.getColor(
			R.styleable.EditText_color_border_normal,
			res.getColor(R.color.light_gray)
		);

		color_border_selected = a.getColor(
			R.styleable.EditText_color_border_selected,
			res.getColor(R.color.red)
		);

		color_description = a.getColor(
				R.styleable.EditText_color_description,
				res.getColor(R.color.light_gray)
		);

		this.color_background = a.getColor(
			R.styleable.EditText_color_background,
			this.color_background
		);

		this.border_normal = a.getDimensionPixelSize(
			R.styleable.EditText_border_normal,
			this.border_normal
		);

		this.description_spacingL = a.getDimensionPixelSize(
			R.styleable.EditText_description_spacingL,
			this.description_spacingL
		);

		this.description_spacingR = a.getDimensionPixelSize(
			R.styleable.EditText_description_spacingR,
			this.description_spacingR
		);

		this.description_spacingB = a.getDimensionPixelSize(
			R.styleable.EditText_description_spacingB,
			this.description_spacingB
		);

		this.multiline = a.getBoolean(
			R.styleable.EditText_multiline,
			this.multiline
		);

		this.lines = a.getInt(
			R.styleable.EditText_lines,
			this.lines
		);

		this.enabled = a.getBoolean(
			R.styleable.EditText_enabled,
			this.enabled
		);

		this.border_disabledColor = a.getColor(
			R.styleable.EditText_border_disabledColor,
			res.getColor(R.color.light_gray)
		);

		this.border_disabledWidth = a.getDimensionPixelSize(
			R.styleable.EditText_border_disabledWidth,
			this.border_disabledWidth
		);

		// Reads the same color_background attribute as the enabled fill, so when that attribute is
		// set both states share the color; beige applies only when it is absent.
		this.disabled_bckgrColor = a.getColor(
			R.styleable.EditText_color_background,
			res.getColor(R.color.beige)
		);

		this.forceSelected = a.getBoolean(
			R.styleable.EditText_forceSelected,
			this.forceSelected
		);

		// The first TypedArray is recycled before the SuperTags set is obtained into the same
		// variable.
		a.recycle();
		a = getContext().obtainStyledAttributes(
			attrs,
			R.styleable.SuperTags
		);

		// Null when the attribute is absent; onDraw checks for null and empty before drawing a
		// label.
		this.description = a.getString(
			R.styleable.SuperTags_description
		);

		this.border_aditional = a.getBoolean(
			R.styleable.SuperTags_border_aditional,
			this.border_aditional
		);

		this.border_aditionalColor = a.getColor(
			R.styleable.SuperTags_border_aditionalColor,
			res.getColor(R.color.light_gray)
		);
		
		this.border_aditionalWidth = a.getDimensionPixelSize(
			R.styleable.SuperTags_border_aditionalWidth,
			this.border_aditionalWidth
		);

		this.border_selected = a.getDimensionPixelSize(
			R.styleable.SuperTags_border_selected,
			this.border_selected
		);

		a.recycle();

		this.text = new Paint();
		this.text.setStyle(Paint.Style.FILL);
		this.text.setColor(color_description);
		this.text.setTextSize(getTextSize());
		this.text.setAntiAlias(true);

		this.background = new Paint();
		this.background.setStyle(Paint.Style.FILL);
		this.background.setColor(this.color_background);
		this.background.setAntiAlias(true);

		this.border = new Paint();
		this.border.setStyle(Paint.Style.FILL);

		this.border.setAntiAlias(true);

		if (border_aditional) {
			this.borderAditional = new Paint();
			this.borderAditional.setColor(this.border_aditionalColor);

			this.borderAditional.setStyle(Paint.Style.FILL);
			this.borderAditional.setAntiAlias(true);
			// With an outer border, the normal border color becomes dark gray, replacing any
			// color_border_normal attribute.
			this.color_border_normal = res.getColor(R.color.dark_gray);
		}

		// Captured before onDraw rewrites the padding, so label layout keeps using the top padding
		// from the layout.
		this.orig_padding_top = this.getPaddingTop();

		if (multiline) {
			this.setLines(lines);
		} else {
			this.setSingleLine();
		}

		if (!this.enabled) {
			this.setEnabled(false);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Base content height is one text size; for a multiline field it is the line count times
		// the line height, plus the bottom spacing.
		int defaultHeight = (int) (text.getTextSize() * text.getTextScaleX());

		if (multiline) {
			defaultHeight = (getLineHeight() * lines + description_spacingB);
		}
		
		int defaultHeightWithNormalBorder = defaultHeight + (2 * border_normal);
		// Room for the selected border is always reserved, so focusing the field does not change
		// its height.
		int defaultHeightWithThickBorder = defaultHeightWithNormalBorder + (2 * border_selected);

		// Example: text size 40, scale 1, normal border 3, selected border 5, no outer border, and
		// padding 10 at top and bottom give 40 + 6 + 10 + 20 = 76 pixels.
		requiredHeight = defaultHeightWithThickBorder + (border_aditional ? (2 * border_aditionalWidth) : 0) + this.getPaddingTop() + this.getPaddingBottom();
		// The parent's height spec is ignored; the height is always exactly requiredHeight.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(requiredHeight, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		getDrawingRect(areaInt);
		areaFloat.set(areaInt);

		// The outer border is drawn only while enabled; when disabled, the frame starts at the
		// view edge.
		if (border_aditional && enabled) {
			canvas.drawRoundRect(areaFloat, 8, 8, borderAditional);
			this.setBorderOffset(areaFloat, border_aditionalWidth);
		}

		tempBorderSize = 0;
		if (enabled) {
			background.setColor(color_background);
			// forceSelected keeps the selected look even without focus or selection.
			if (isSelected() || hasFocus() || this.forceSelected) {
				border.setColor(color_border_selected);
				tempBorderSize = border_selected;
			} else {
				border.setColor(color_border_normal);
				tempBorderSize = border_normal;
			}
		} else {
			border.setColor(border_disabledColor);
			tempBorderSize = border_disabledWidth;
			background.setColor(disabled_bckgrColor);
		}

		// Each layer is drawn and then the rect is inset by its width, so the next layer leaves a
		// ring of the previous one visible. For example, a rect from 0 to 100 with outer border 10
		// and border 3 leaves a fill from 13 to 87.
		canvas.drawRoundRect(areaFloat, 6, 6, border);
		this.setBorderOffset(areaFloat, tempBorderSize);

		canvas.drawRoundRect(areaFloat, 4, 4, background);

		if (this.description != null && this.description.length() > 0) {
			textPositionLeft = areaInt.left + totalBorderWidth + description_spacingL;
			if (multiline) {
				// Multiline puts the label on its own row: top padding is the label height plus
				// the original top padding and both vertical spacings, and the text lines up with
				// the label's left edge.
				contentPaddingTop = (int) (text.getTextSize() * text.getTextScaleX() + orig_padding_top + description_spacingB + description_spacingT);
				contentPaddingLeft = textPositionLeft;
				textPositionTop = areaInt.top + (int) getTextSize() + orig_padding_top + description_spacingT;
			} else {
				contentPaddingTop = orig_padding_top;
				textPositionTop = getBaseline();
				// Single-line puts the label before the text: left padding covers the frame, the
				// label width and the spacing on both sides, and the label shares the text
				// baseline.
				contentPaddingLeft = (int) (areaInt.left + totalBorderWidth + text.measureText(description) + description_spacingL + description_spacingR);
			}

			if (isFirstPass) {
				// Runs once, since repeating it would shrink the bottom padding on each draw, e.g.
				// 20 becomes 16, then 12.
				setPadding(contentPaddingLeft, contentPaddingTop, this.getPaddingRight(), (int) (this.getPaddingBottom() * 0.8));

				isFirstPass = false;
			}

			canvas.drawText(description, textPositionLeft, textPositionTop, text);
		}

		// Drawn last, so the typed text and cursor appear over the custom frame.
		super.onDraw(canvas);
	}

	/**
	 * Insets all four sides in place; the same rect then bounds the next layer.
	 */
	private void setBorderOffset(RectF rect, float offset)
	{
		rect.set(
			rect.left + offset,
			rect.top + offset,
			rect.right - offset,
			rect.bottom - offset
		);

		if (isFirstPass) {
			// The border widths in effect at that first draw are what count, e.g. outer 10 plus
			// normal 3 gives 13, even if focus later selects the thicker border.
			totalBorderWidth += (int) offset;
		}
	}

	@Override
	public void setEnabled(boolean isEnabled)
	{
		// Keeps the field that onDraw reads in step with the view's enabled state.
		this.enabled = isEnabled;
		super.setEnabled(isEnabled);
	}
}
