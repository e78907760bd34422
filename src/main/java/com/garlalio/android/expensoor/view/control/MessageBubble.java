/*
 * A titled message bubble built from the message_bubble layout. Its title, message and background
 * can be set from XML attributes, and setContent and setMessage can change the text later.
 */
package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

/**
 * Custom message bubble
 */
public class MessageBubble extends LinearLayout
{
	protected TextView textTitle;
	protected TextView textMessage;
	protected LinearLayout bubbleLayout;

	public MessageBubble(Context context, AttributeSet attrs)
	{
		super(context,attrs);

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.message_bubble, this);

		textTitle 		= (TextView) 		findViewById(R.id.title);
		textMessage 	= (TextView) 		findViewById(R.id.message);
		bubbleLayout 	= (LinearLayout) 	findViewById(R.id.bubble_layout);

		// Styled attribute indices: 0 is the title, 1 is the message, and 2 picks the background.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MessageBubble);

		textTitle.setText(a.getString(0));
		textMessage.setText(a.getString(1));
		
		// A value of 3 gives the horizontal drawable and 4 the second variant. Any other value,
		// including the default 0, keeps the layout's own background.
		if (a.getInteger(2, 0) == 3) {
			bubbleLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.message_bubble_horizontal));
		} else if (a.getInteger(2, 0) == 4) {
			bubbleLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.message_bubble_2));
		}

		// Recycled only after all reads, as TypedArray requires.
		a.recycle();
	}

	/**
	 * Bubbles created in code skip attribute reading and show whatever the layout holds until
	 * setContent is called.
	 */
	public MessageBubble(Context context)
	{
		super(context);

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.message_bubble, this);

		textTitle 		= (TextView) 		findViewById(R.id.title);
		textMessage 	= (TextView) 		findViewById(R.id.message);
		bubbleLayout 	= (LinearLayout) 	findViewById(R.id.bubble_layout);
	}

	public void setContent(String title, String message) {
		textTitle.setText(title);
		textMessage.setText(message);
	}
	
	/**
	 * Changes only the message and leaves the title as it is.
	 */
	public void setMessage(String newMessage) {
		textMessage.setText(newMessage);
	}
}
