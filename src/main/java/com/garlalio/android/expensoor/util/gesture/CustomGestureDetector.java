/*
 * Turns fling gestures into left or right callbacks on a supplied listener. onFling first rejects
 * flings whose vertical drift is too large, then compares horizontal travel and speed against
 * fixed thresholds to choose a direction.
 */
package com.garlalio.android.expensoor.util.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class CustomGestureDetector extends GestureDetector.SimpleOnGestureListener
{
	private static final int SWIPE_MIN_DISTANCE = 60;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    private OnGestureDetected callback; 
    	    
    public CustomGestureDetector(OnGestureDetected callback)
    {
    	this.callback = callback;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
    	boolean detected = false;
        try 
        {
        	
            // A vertical drift above 250 pixels rules the gesture out as a horizontal swipe before
            // any direction is checked.
            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                return false;
            
            // right to left swipe
            if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) 
            {
                callback.onFlingLeft();
            }  
            // left to right swipe  
            else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) 
            {
                callback.onFlingRight();
            }  
            // Reached whenever the drift check passes and nothing threw, even if neither direction
            // matched.
            detected= true;
        } 
        catch (Exception e) 
        {
        	e.printStackTrace();  
        }
        return detected;
    }
    
    public interface OnGestureDetected {
    	public void onFlingLeft();
    	public void onFlingRight();    	
    }

}
