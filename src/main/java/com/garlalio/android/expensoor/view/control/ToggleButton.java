/*
 * A toggle button used inside a ButtonRadioGroup. It fans a single click out to any number of
 * added listeners, and it draws a thin separator on its right edge when it and its next sibling
 * are both unchecked.
 */
package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import com.garlalio.android.expensoor.R;

import java.util.ArrayList;
import java.util.List;

public class ToggleButton extends android.widget.ToggleButton{
	
	
	private Paint paint = new Paint();
	private List<OnClickListener> onClickListener  = new ArrayList<View.OnClickListener>();
	
	public ToggleButton(Context context) {
		super(context);
		// Framework state saving is turned off, so the checked state is not restored on
		// recreation.
		setSaveEnabled(false);
		
		setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
		
		// This single listener sends each click to every registered listener in the order they
		// were added. Calling setOnClickListener from outside would replace it and stop that
		// dispatch.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				for(OnClickListener listener : onClickListener){
					listener.onClick(v);
				}
			}
		});
	}
	
	
	public void addOnClickListener(OnClickListener listener){
		onClickListener.add(listener);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        
		if (getParent()!=null)
        {
        	paint.setColor(getResources().getColor(R.color.tag_gradient_bottom));
        	// The separator is 1dp wide, so it is 2 pixels at a density of 2.0.
        	paint.setStrokeWidth(1 * getContext().getResources().getDisplayMetrics().density);
            
        	// draw a separator on the right edge when neither this button nor the next one is checked
        	for (int indexButton=0;indexButton<((ButtonRadioGroup)getParent()).getChildCount();indexButton++)
        	{
        		// The parent must be a ButtonRadioGroup whose children are all of this class, or
        		// these casts throw. The last child never draws a separator.
        		ToggleButton current=(ToggleButton) ((ButtonRadioGroup)getParent()).getChildAt(indexButton);
        		if (this==current)
		        {
        			if (!isChecked()&&indexButton+1<((ButtonRadioGroup)getParent()).getChildCount())
        			{
        				current=(ToggleButton) ((ButtonRadioGroup)getParent()).getChildAt(indexButton+1);
        				if (!current.isChecked())
        					canvas.drawLine(this.getWidth(), 0, this.getWidth(), this.getHeight(), paint);
        			}
		        	
		        }
        	}
        }
	}
	
}
