package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.garlalio.android.expensoor.R;

/**
 * The Class EditText that provides a custom edittext.
 */
public class EditText extends android.widget.EditText {
    /**
     * The first pass through onDraw check
     */
    private boolean isFirstPass = true;

    /**
     * The paint for text.
     */
    private Paint text;

    /**
     * The paint for widget border.
     */
    private Paint border;

    /**
     * The paint for inner border.
     */
    private Paint borderAditional;

    /**
     * The paint for the edit texts background
     */
    private Paint background;

    /**
     * Background color.
     */
    private int color_background = 0xFFFFFFFF;

    /**
     * Border aditional color.
     */
    private int border_aditionalColor;

    /**
     * Disabled state border color.
     */
    private int border_disabledColor;

    /**
     * Disabled state background color.
     */
    private int disabled_bckgrColor;

    /**
     * Border selected color.
     */
    private int color_border_selected;

    /**
     * Border normal color.
     */
    private int color_border_normal;

    /**
     * Description textcolor
     */
    private int color_description;

    /**
     * Generate aditional inner border.
     */
    private boolean border_aditional = false;

    /**
     * Description left.
     */
    private int description_spacingL = 25;

    /**
     * Description right.
     */
    private int description_spacingR = 5;

    /**
     * Description bottom.
     */
    private int description_spacingB = 10;

    /**
     * Description top.
     */
    private int description_spacingT = 5;

    private int orig_padding_top;

    private int textPositionLeft;
    private int textPositionTop;
    /**
     * Description.
     */
    private String description = "";

    /**
     * Multiline edittext.
     */
    private boolean multiline = false;

    /**
     * Multiline number of lines.
     */
    private int lines = 1;
    /**
     * Enabled state.
     */
    private boolean enabled = true;
    /**
     * The padding for textView.
     */
    private int contentPaddingLeft = 0;
    private int contentPaddingTop = 0;

    /**
     * The border width.
     */
    private int totalBorderWidth = 0;

    /**
     * The drawing area.
     */
    private Rect areaInt = new Rect();

    /**
     * The drawing area (float).
     */
    private RectF areaFloat = new RectF();

    /**
     * Force selected state.
     */
    private boolean forceSelected = false;

    /**
     * Instantiates a new custom editText.
     *
     * @param context the context
     */
    public EditText(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new custom editText.
     *
     * @param context the context
     * @param attrs the attribute set
     */
    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources res = context.getResources();

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EditText);
        // Each colour, spacing and flag falls back to its field default or a resource colour when
        // the attribute is missing.
        color_border_normal = a.getColor(0, res.getColor(R.color.light_gray));
        color_description = a.getColor(6, res.getColor(R.color.dark_gray));
        color_background = a.getColor(5, color_background);
        description_spacingL = a.getDimensionPixelSize(7, description_spacingL);
        description_spacingR = a.getDimensionPixelSize(8, description_spacingR);
        description_spacingB = a.getDimensionPixelSize(9, description_spacingB);
        multiline = a.getBoolean(11, multiline);
        lines = a.getInt(12, lines);
        enabled = a.getBoolean(13, enabled);

        a.recycle();

        a = getContext().obtainStyledAttributes(attrs, R.styleable.SuperTags);
        // May be null. onDraw then skips the description and leaves padding untouched.
        description = a.getString(0);
        a.recycle();

        text = new Paint();

        text.setStyle(Paint.Style.FILL);
        text.setColor(color_description);
        text.setTextSize(getTextSize());
        text.setAntiAlias(true);

        border = new Paint();

        border.setStyle(Paint.Style.FILL);
        border.setAntiAlias(true);

        background = new Paint();

        if (border_aditional) {
            borderAditional = new Paint();

            borderAditional.setColor(border_aditionalColor);
            borderAditional.setStyle(Paint.Style.FILL);
            borderAditional.setAntiAlias(true);
        }

        // Saved before onDraw changes the padding. Multiline layout then adds to the original top
        // padding, not to an already enlarged one.
        orig_padding_top = this.getPaddingTop();

        if (multiline) {
            this.setLines(lines);
        } else {
            this.setSingleLine();
        }

        // onDraw colours follow the enabled field read from the attribute, not isEnabled().
        if (!enabled) { // we should disable the editText
            this.setEnabled(false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getDrawingRect(areaInt);
        areaFloat.set(areaInt);

        // The inner border is drawn first and only when enabled, so the widget content paints over
        // it.
        if (border_aditional && enabled) {
            canvas.drawRoundRect(areaFloat, 8, 8, borderAditional);
        }

        if (enabled) {
            if (isSelected() || this.hasFocus() || forceSelected) {
                border.setColor(color_border_selected);
            } else {
                border.setColor(color_border_normal);
            }
        } else {
            border.setColor(border_disabledColor);
            background.setColor(disabled_bckgrColor);
        }

        // draw sup tags
        if (description != null && description.length() > 0) {

            textPositionLeft = areaInt.left + totalBorderWidth + description_spacingL; //left padding

            if(multiline) {
                // Multiline puts the description on its own line above the input. For example, top
                // padding 10, text size 30, scale 1, bottom spacing 10 and top spacing 5 give 55.
                contentPaddingTop = (int) (orig_padding_top + text.getTextSize() * text.getTextScaleX() + description_spacingB + description_spacingT);
                contentPaddingLeft = textPositionLeft;
                // The description baseline sits one text size plus the top spacing below the
                // original top padding.
                textPositionTop = areaInt.top + (int) this.getTextSize() + orig_padding_top + description_spacingT;
            } else {
                contentPaddingTop = orig_padding_top;
                // Single-line mode draws the description on the same baseline as the entered text,
                // to its left.
                textPositionTop = this.getBaseline();
                // Input text starts after the description. For example, left 0, border 0, text
                // width 60, spacing 25 + 5 give left padding 90.
                contentPaddingLeft = (int) (areaInt.left + totalBorderWidth + text.measureText(description) + description_spacingL + description_spacingR);
            }

            // Padding is applied only once because each pass would shrink the bottom padding again
            // (20 to 16, then 12). Later changes to the description or text size do not move the
            // padding.
            if(isFirstPass) {
                this.setPadding(contentPaddingLeft, contentPaddingTop, getPaddingRight(), (int)(getPaddingBottom() * 0.8));

                isFirstPass = false;
            }

            canvas.drawText(description, textPositionLeft, textPositionTop, text);
        }

        // The widget's own text is drawn after the description, on top of it.
        super.onDraw(canvas);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }
}
