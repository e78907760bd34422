/*
 * Shows a rotating set of share messages and sends the selected one through the system share
 * chooser. The text view and the left/right buttons move a shared position index that wraps
 * around, and setShareText maps that index to one of the text fields. The share listener reads the
 * same index, the done button closes the screen, and analytics start and stop follow the activity
 * lifecycle.
 */
package com.garlalio.android.expensoor.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.Activity;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Log;

public class Share extends Activity {

	protected Button btn_done, btn_share, btn_left, btn_right;
	
	protected TextView txt_share;

	private String
		text1 = "Got myself a Telbelia Pro account and I'm now a \ufb01nancial guru. Financial guru temple and worshippers sold separately. http://pro.example/learnmore/",
		text2 = "2",
		text3 = "3",
		text4= "4",
		text5 = "5";
	/**
	 * Highest valid index, not a count: position runs from 0 to this value inclusive, so five
	 * texts (text1 to text5) take part in the cycle.
	 */
	private int NUMBER_OF_TEXTS = 4;
	private int position = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.view_i_got_pro);
		
		btn_done = (Button) findViewById(R.id.dialog_button);
		
		btn_share = (Button) findViewById(R.id.btn_share);
		
		txt_share = (TextView) findViewById(R.id.txt_share);
		
		btn_left = (Button) findViewById(R.id.btn_left);
		
		btn_right = (Button) findViewById(R.id.btn_right);

		btn_done.setOnClickListener(dismis);
		
		btn_share.setOnClickListener(share);
		
		txt_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the text advances like the right button: from 4 it wraps to 0.
				position++;
				if (position > NUMBER_OF_TEXTS){
					position = 0;
				}
				setShareText();
			}
		});
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				position--;
				if (position < 0){
					// Going left from 0 wraps to the last index, 4.
					position = NUMBER_OF_TEXTS;
				}
				setShareText();
			}
		});
		
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				position++;
				if (position > NUMBER_OF_TEXTS){
					position = 0;
				}
				setShareText();
			}
		});
	}

	View.OnClickListener share = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			 Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
		        sendIntent.setType("text/plain");
		        sendIntent.putExtra(Intent.EXTRA_TITLE, "Telbelia pro");
		        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Telbelia pro");
		        // At index 0 the first text is sent from the field, not from the view, which still
		        // holds the layout's initial text before any tap. Other indices send exactly what
		        // is displayed.
		        sendIntent.putExtra(Intent.EXTRA_TEXT, position == 0 ? text1 : txt_share.getText().toString());
		        startActivity(Intent.createChooser(sendIntent, "Share pure awesomeness"));
		}
	};
	
	View.OnClickListener dismis = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
				finish();
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		
		GoogleAnalyticsHelper.onActivityStop(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		
		GoogleAnalyticsHelper.onActivityStart(this);
	}
	private void setShareText() {
		Log.d("position "+position);
		String text;
		switch (position) {
		case 0:
			text = text1;
			break;
		case 1:
			text = text2;
			break;
		case 2:
			text = text3;
			break;
		case 3:
			text = text4;
			break;
		case 4:
			text = text5;
			break;

		// Reached only if position leaves the 0..4 range that the click handlers keep.
		default:
			text = "null";
			break;
		}
		
		txt_share.setText(text);
		
	}
}
