/*
 * Custom-drawn Button whose height is fixed at four times its text size. Values come from a
 * string-array attribute or addElements; a static value is shown only while there are none. Each
 * onDraw paints an optional light-gray border, a background whose color and thumb depend on focus
 * or selection, the thumb, the description and the selected value cut to the remaining width. A
 * touch release or trackball press opens the dialog, whose pick goes through setSelectedElement
 * and then the item-selected listener.
 */
package com.garlalio.android.expensoor.view.control;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.garlalio.android.expensoor.R;

/**
 * Dropdown control that draws an optional description in the front, followed by the selected
 * value, next to the selector thumb.
 * 
 * On touch (or trackball press) a selection dialog listing the elements is shown, or the custom
 * dialog if one was set with setCustomDialog( Dialog ).
 * 
 * If no elements are provided, a static value set with setStaticValue( String ) is displayed instead.
 */
public class Dropdown extends Button {
	
	/**
	 * Refilled by getDrawingRect on every draw and copied into backgroundRect.
	 */
	private Rect visibleArea = new Rect();
	private RectF backgroundRect = new RectF();
	private Paint background = new Paint();
	private RectF borderRect = new RectF();
	private Paint border = new Paint();
	/**
	 * Used when not focused or selected; defaults to white, while the selected color defaults to
	 * R.color.yellow.
	 */
	private int backgroundColor;
	private int backgroundColorSelected;
	private String description;
	private TextPaint descriptionTextPaint = new TextPaint();
	private TextPaint elementTextPaint = new TextPaint();
	private Bitmap selectorThumb;
	private Bitmap selectorThumbSelected;
	private Bitmap selectorTmp;
	/**
	 * Never null: the constructor sets the resource array or an empty one, and addElements swaps
	 * in a longer copy.
	 */
	private String elements[];
	private boolean isDescriptionBold = true;
	private boolean isValueBold = true;
	/**
	 * When true, an outer rounded border fills the whole view and the background is inset by
	 * borderAditionalWidth on every side.
	 */
	private boolean borderAditional = true;
	private float borderAditionalWidth = 10f;
	/**
	 * Horizontal gap in pixels between the description and the value, read from attribute index 7.
	 */
	private float valueSpacing = 15f;
	
	/**
	 * Corner radii from SuperTags attributes 1 and 2, default 8; the inner background uses each
	 * radius minus 2.
	 */
	private float rx;
	private float ry;
	
	/**
	 * Index into elements; setSelectedElement keeps it in range when elements exist and resets bad
	 * values to 0.
	 */
	private int selectedElement = 0;
	/**
	 * Holds the last value text drawn; cleared whenever a valid selection is made.
	 */
	private String selectedElementTrunc = null;
	/**
	 * Drawn only when elements is empty.
	 */
	private String staticValue = "";
	
	/**
	 * When set, shown in place of the built-in selection dialog.
	 */
	private Dialog customDialog;
	
	public abstract static class OnItemSelectedListener {
        public abstract void onItemSelected(int itemIdx, String value);
    }
	
	private OnItemSelectedListener onItemSelectedListener;
	
	public Dropdown(Context context ){
		this( context, null );
	}

	public Dropdown(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Attributes are read by position: index 0 the string array, 2 the initial selection, 5 and 6
	 * the bold flags, 7 the spacing, 8 and 9 the colors, then SuperTags 0 to 2 for description and
	 * radii.
	 */
	public Dropdown(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final Resources res = context.getResources();
		
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.Dropdown);
		int elementsResId = ta.getResourceId(0, 0);
		if( elementsResId != 0 ){
			this.elements = getResources().getStringArray( elementsResId );
		}else{
			this.elements = new String[0];
		}
		valueSpacing = ta.getDimension( 7, valueSpacing );
		
		isDescriptionBold = ta.getBoolean( 5, isDescriptionBold );
		isValueBold = ta.getBoolean( 6, isValueBold );
		
		backgroundColor = ta.getColor( 8, Color.WHITE );
		backgroundColorSelected = ta.getColor( 9, res.getColor( R.color.yellow ) );
		
		// Runs after elements is loaded so the range check sees them; an out-of-range initial
		// index becomes 0.
		this.setSelectedElement( ta.getInt( 2, 0 ) );
		ta.recycle();
		
		ta = getContext().obtainStyledAttributes(attrs, R.styleable.SuperTags);
		description = ta.getString( 0 );
		rx = ta.getDimension( 1, 8f );
		ry = ta.getDimension( 2, 8f );
		ta.recycle();
	    
		this.descriptionTextPaint.setColor( res.getColor( R.color.dark_gray ) );
		this.descriptionTextPaint.setAntiAlias( true );
		this.descriptionTextPaint.setTextSize( this.getTextSize() );
	
		// Copies the description paint's size and anti-aliasing, then switches the color to black.
		this.elementTextPaint = new TextPaint( descriptionTextPaint );
		elementTextPaint.setColor( Color.BLACK );
	}

	@Override
	protected void onMeasure(int wMeasureSpec, int hMeasureSpec) {
		// The cast binds to getTextSize before the multiply: a text size of 16.5 gives 16 * 4 = 64
		// pixels, exact. Width follows the parent's spec.
		super.onMeasure(wMeasureSpec, MeasureSpec.makeMeasureSpec(
				(int) this.getTextSize() * 4, MeasureSpec.EXACTLY));
	}
	
	
	protected void onDraw(Canvas canvas) {
		getDrawingRect( this.visibleArea );
		backgroundRect.set( this.visibleArea );
		if( this.borderAditional ){
			// A 200x64 view with a 10 px border width gets a 180x44 background centred in the
			// border rect.
			borderRect = new RectF( backgroundRect );
			backgroundRect.set( backgroundRect.left + this.borderAditionalWidth, backgroundRect.top + this.borderAditionalWidth, 
								backgroundRect.right - borderAditionalWidth, backgroundRect.bottom - borderAditionalWidth );
	        this.border.setColor( getResources().getColor( R.color.light_gray ) );
	        this.border.setAntiAlias( true );
	
	        canvas.drawRoundRect( this.borderRect, this.rx, this.ry, this.border );
		}

		// Focus or selection switches both the background color and the thumb bitmap.
		if( this.hasFocus() || this.isFocused() || this.isSelected() ){
			this.selectorTmp = selectorThumbSelected;
			this.background.setColor( this.backgroundColorSelected );
		}else{
			this.background.setColor( this.backgroundColor );
			this.selectorTmp = this.selectorThumb;
		}
        this.background.setAntiAlias( true );

        canvas.drawRoundRect( this.backgroundRect, this.rx-2, this.ry-2, this.background );
        Paint p = new Paint();
        p.setColor( Color.parseColor("#575757") );
        p.setAntiAlias( true );
        
        // draw selector
        if( selectorTmp != null && selectorThumb != null ){
        	// Right-aligned 15 px from the edge and centred vertically, sized by the unselected
        	// thumb.
        	canvas.drawBitmap( selectorTmp, this.getWidth() - selectorThumb.getWidth() - 15, (this.getHeight() - selectorThumb.getHeight())/2, p );
        }

		int textPositionX = 25;
		// Width left for text: background width minus thumb width minus the 25 px left offset.
		int availableMaxTextWidth = (int)backgroundRect.width() - (selectorThumb != null ? selectorThumb.getWidth() : 0) - textPositionX;
		String longestStirng = "";
		if( elements.length > 0 ){
			longestStirng += elements[0];
		}
		// Starting at mid-height and adding half the text height below centres the baseline
		// vertically.
		int textPositionY = getHeight()/2;
        if( this.description != null && this.description.length() > 0 ){
    		this.descriptionTextPaint.setFakeBoldText( this.isDescriptionBold );
			Rect r = new Rect();
			TextUtils.GetBounds( this.description, this.descriptionTextPaint, r );
			
			// center vertically
	        textPositionY = textPositionY + r.height() / 2;
	        canvas.drawText( this.description, textPositionX, textPositionY, this.descriptionTextPaint );

	        // With a 60 px description and 15 px spacing the value starts at x = 25 + 60 + 15 =
	        // 100, and its width shrinks by the same plus 15 more.
	        textPositionX = textPositionX + r.width() + (int)this.valueSpacing;
	        availableMaxTextWidth = availableMaxTextWidth - r.width() - (int)this.valueSpacing - 15;
        }else if( this.elements.length > 0 ){
        	// Without a description, the selected element's own height centres the value.
        	Rect r = new Rect();
        	TextUtils.GetBounds( this.elements[ this.selectedElement ], this.elementTextPaint, r );
        	textPositionY = textPositionY + r.height() / 2;
        }
    	
    	// Nothing is drawn when there are no elements and no static value.
    	if( this.elements.length > 0 || this.staticValue.length() > 0 ){
    		String str2 = this.elements.length > 0 ? this.elements[ this.selectedElement ] : this.staticValue;
    		this.elementTextPaint.setFakeBoldText( this.isValueBold );
        	// The value goes to TextUtils.MakeItFit with the remaining width, and whatever it
        	// returns is drawn.
        	this.selectedElementTrunc = TextUtils.MakeItFit( str2, availableMaxTextWidth, elementTextPaint, getContext() );
	        canvas.drawText( this.selectedElementTrunc, textPositionX, textPositionY, this.elementTextPaint );
    	}
	}
	
	
	@Override
	public boolean onTouchEvent( MotionEvent event ){
		// Opens the dialog on release only; returning true for every action consumes the whole
		// gesture, and super is never called.
		if( event.getAction() == MotionEvent.ACTION_UP ){
			this.showDialog();
		}
		return true;
	}
	
	
	public boolean onTrackballEvent(MotionEvent event) {
		boolean isSuccess = false;
		
        // Only ACTION_DOWN opens the dialog and reports the event handled; all other trackball
        // actions return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	this.showDialog();
        	isSuccess = true;
        }
        return isSuccess;
    }

	
	public void showDialog() {
		
		// The built-in dialog lists the elements, with the current one preselected; a pick selects
		// that element and tells the item-selected listener.
		if ( this.customDialog == null ) {
			CurrencySelectDialog timespanSelectDialog = new CurrencySelectDialog( this.getContext(), this.elements );
			timespanSelectDialog.setTitle( this.description );
			timespanSelectDialog.setSelected( this.selectedElement );
			timespanSelectDialog.setOnConfirmListener( new CurrencySelectDialog.OnElementClickListener() {
				public void onClick( int index ) {
					setSelectedElement( index );
					if( onItemSelectedListener != null ){
						onItemSelectedListener.onItemSelected( index, elements[ index ] );
					}
				}
			});
			timespanSelectDialog.show();
		} else {
			// The custom dialog is shown as-is; it does not touch selectedElement or the listener.
			this.customDialog.show();
		}
	}
	
	
	/**
	 * Refused with false once any elements exist; postInvalidate lets a non-UI thread request the
	 * redraw.
	 */
	public boolean setStaticValue( String staticV ){
		if( this.elements.length > 0 ){
			return false;
		}

		this.staticValue = staticV;
		this.postInvalidate();
		return true;
	}

	/**
	 * For 3 elements, value 5 resets the selection to 0 and returns false; a valid value also
	 * restores the text size and clears the cached cut text.
	 */
	public boolean setSelectedElement( int value ){
		boolean isSuccess = false;
		if( value >= 0 && value < this.elements.length ){		
			this.elementTextPaint.setTextSize( this.getTextSize() );
			this.selectedElementTrunc = null;
			this.invalidate();
			selectedElement = value;
			isSuccess = true;
		}else{
			this.invalidate();
			selectedElement = 0;
		}
		
		return isSuccess;
	}

	public int getSelectedElement( ){
		return this.selectedElement;
	}
	
	public void setCustomDialog( Dialog dialog ){
		this.customDialog = dialog;
	}

	/**
	 * Returns the new element count.
	 */
	public int addElement(String element) {
	    return addElements(new String[] {
	        element
	    });
	}
	
	// appends the given elements after the existing ones, returns the new element count
	public int addElements(String[] elements) {
		// The old elements are copied first, then the new ones; selectedElement is kept, and no
		// redraw is requested.
		String elements_backup[] = new String[this.elements.length+elements.length];
		int i;
		for(i = 0; i < this.elements.length; i++){
			elements_backup[i] = this.elements[i];
		}
		for(int j = 0; j < elements.length; j++,i++){
			elements_backup[i] = elements[j];
		}
		this.elements = elements_backup;
	    return elements_backup.length;
	}
	      
	/**
	 * Replaces any earlier listener.
	 */
	public void setOnItemSelectedListener( OnItemSelectedListener listener ){
		this.onItemSelectedListener = listener;
	}
}
