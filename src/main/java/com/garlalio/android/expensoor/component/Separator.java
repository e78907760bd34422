/*
 * Draws a horizontal divider: a bitmap centred in the view, with a line on each side that stops a
 * configurable gap short of the bitmap. The layout attributes give the gap and the type. The
 * height is forced to twice the bitmap height, and the width is raised to at least the bitmap
 * width.
 */
package com.garlalio.android.expensoor.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garlalio.android.expensoor.R;

public class Separator extends View{

	private Bitmap separator;
	private Paint separator_color;
	private float spacing = 20.0f;
	private int LIGHT = 0;
	
	public Separator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.Separator);
			
		// Styleable index 1 holds the type and index 0 the spacing, both with defaults; the bitmap
		// and paint must be set here, since onMeasure and onDraw dereference them.
		setType(t.getInt(1, LIGHT));
		this.spacing = t.getDimension(0, 20.f);

		t.recycle();
	}
	
	public Separator(Context context) {
        this(context, null, 0);
    }

    public Separator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    private void setType(int type) {
		separator_color = new Paint();
		separator_color.setAntiAlias(true);
		
		if (type == LIGHT) {
			separator = BitmapFactory.decodeResource(getResources(), R.drawable.icon_separator_grey);
			separator_color.setColor(getResources().getColor(R.color.lighter_gray)); 
		} else {
			// Any type other than LIGHT recurses once with LIGHT and takes the first branch, so
			// every type ends up with the grey bitmap.
			setType(LIGHT);
		}
	}
    
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's height spec is ignored: for a 10px bitmap the view is exactly 20px tall.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(separator.getHeight()*2, MeasureSpec.EXACTLY);
		
		if (MeasureSpec.getSize(widthMeasureSpec) < separator.getWidth()) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(separator.getWidth(), MeasureSpec.EXACTLY); 
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// This uses integer division before the float conversion: with width 101 and bitmap width
		// 10, x = 50 - 5 = 45.
		float separator_x = getWidth()/2 - separator.getWidth()/2;
		float separator_y = getHeight()/2 - separator.getHeight()/2;
		
		canvas.drawBitmap(separator, separator_x, separator_y, separator_color);
		// The left line ends spacing pixels before the bitmap, and the right line starts spacing
		// pixels after its right edge.
		canvas.drawLine(0, getHeight()/2, separator_x - spacing, getHeight()/2, separator_color);
		float separator_end = separator_x + separator.getWidth();
		canvas.drawLine(separator_end + spacing, getHeight()/2, getWidth(), getHeight()/2, separator_color);
	}
}
