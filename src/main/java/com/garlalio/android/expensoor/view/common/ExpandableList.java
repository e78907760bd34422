package com.garlalio.android.expensoor.view.common;

import android.app.Dialog;
import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.garlalio.android.expensoor.DateSlider.DateSlider;
import com.garlalio.android.expensoor.DateSlider.MonthYearDateSlider;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.util.CalendarUtill;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.view.ExpenseAdd;
import com.garlalio.android.expensoor.view.control.CurrencySelectDialog;
import com.garlalio.android.expensoor.view.control.OptionsButton;

import java.util.Calendar;

/**
 * Abstract base class for list activities with an options bar for adding expenses
 * and choosing the displayed timespan. Holds the timespan dialog and the month/year
 * selection dialog shared by child activities.
 */
public abstract class ExpandableList extends ExpandableListActivity {
	/**
	 * Request id passed to showDialog() and matched in onCreateDialog() for the month/year picker.
	 */
	static final int MONTHYEARDATESELECTOR_ID = 0; 
	
	protected LinearLayout options;
	
	
	@Override
	protected void onCreate( Bundle savedInstanceState ){
		super.onCreate(savedInstanceState);
		setContentView( R.layout.view_list );
	
		// Buttons are taken by position in the options bar, so its layout must keep the timespan
		// button at child 0 and the add button at child 2.
		LinearLayout optionsContainer = (LinearLayout) findViewById( R.id.options_bar );
		
		
		OptionsButton add = (OptionsButton) optionsContainer.getChildAt(2);
		add.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Resets ExpenseAdd before opening it, so a new entry does not start from earlier
				// input.
				ExpenseAdd.reset( v.getContext() );
				startActivity( new Intent( ExpandableList.this, ExpenseAdd.class ) );
			}
		});
		
		OptionsButton timespan = (OptionsButton) optionsContainer.getChildAt(0);
		timespan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				com.garlalio.android.expensoor.util.Log.e("timespan click");
				showTimespanDialog();
			}
		});
		
		options = (LinearLayout) findViewById( R.id.options );
	}
	
	
	protected void onResume(){
		super.onResume();
		
		
	}
	
	
	/**
	 * Display list of predetermined timespans from R.array.timespan_items, with the one
	 * matching the active account preselected.
	 * 
	 * If single month is selected, onCreateDialog event is triggered which will present year/month selection
	 * widget. 
	 */
	protected void showTimespanDialog(){
		String items[] = getResources().getStringArray(R.array.timespan_items);
		CurrencySelectDialog timespanSelectDialog = new CurrencySelectDialog( this, items );
		timespanSelectDialog.setTitle( getString( R.string.timespan_title ) );
		
		// Maps the stored timespan to a dialog row. The dialog order is not the timespan_to order:
		// timespan_to 2 is row 3. Any other from/to pair is a picked month, so row 2 is
		// preselected.
		Account active = Account.getActive( getApplicationContext() );
		
		if( active.timespan_from == 1000 && active.timespan_to == 0 ){
			timespanSelectDialog.setSelected( 0 );
		}else if( active.timespan_from == 1000 && active.timespan_to == 1 ){
			timespanSelectDialog.setSelected( 1 );
		}else if( active.timespan_from == 1000 && active.timespan_to == 2 ){
			timespanSelectDialog.setSelected( 3 );
		}else{
			timespanSelectDialog.setSelected( 2 );
		}
		
		timespanSelectDialog.setOnConfirmListener( new CurrencySelectDialog.OnElementClickListener() {
			public void onClick( int index ) {
				Account active = Account.getActive( getApplicationContext() );
				
				// Rows 0, 1 and 3 store a preset and restart at once. Row 2 only opens the month
				// picker, and the account changes when a month is confirmed.
				if( index == 0 ){
					// preset timespan: from 1000, to 0, then refresh activity
					active.timespan_from = 1000;
					active.timespan_to = 0;
					restartActivity();
				}else if( index == 1 ){
					// preset timespan: from 1000, to 1, then refresh activity
					active.timespan_from = 1000;
					active.timespan_to = 1;
					restartActivity();
				}else if( index == 2 ){
					// single month
					try{
						// Activity creates this dialog once and reuses it afterwards, so the
						// slider starts at the month current on first creation.
						showDialog( MONTHYEARDATESELECTOR_ID );
					}catch( Exception e ){
						com.garlalio.android.expensoor.util.Log.e( "pick a month", e.getMessage() );
						e.printStackTrace();
					}
				}else if( index == 3 ){
					// preset timespan: from 1000, to 2, then refresh activity
					active.timespan_from = 1000;
					active.timespan_to = 2;
					restartActivity();
				}
				com.garlalio.android.expensoor.util.Log.i( "Selected timespan index: " + index );
			}
		} );
		
		
		timespanSelectDialog.show();
	}
	
	
	/**
	 * Does nothing here, so a changed timespan shows only where a subclass overrides this.
	 */
	protected void restartActivity(){
	}
	
	
	// callback that is triggered when user picks a month and year in the month/year selection
	// dialog; stores the month's start and end (in seconds) as the timespan
	private DateSlider.OnDateSetListener mMonthYearSetListener = new DateSlider.OnDateSetListener(){
		public void onDateSet( DateSlider view, Calendar selectedDate ) {
			Account a = Account.getActive( getApplicationContext() );
			long month_end_ms = CalendarUtill.toMonthEnd( selectedDate );
			// Milliseconds become seconds, e.g. 1,700,000,000,000 ms is stored as 1,700,000,000.
			long month_end = month_end_ms / 1000;

			long month_start = CalendarUtill.toMonthStart( selectedDate ) / 1000;
			
			com.garlalio.android.expensoor.util.Log.i( "From and To Date", month_start + ", " + month_end );

			a.timespan_from = month_start;
			a.timespan_to = month_end;
			restartActivity();
		}
	};
	
	
	/**
	 * Returns null for an unknown id, or when the slider cannot be built.
	 */
	protected Dialog onCreateDialog( int id ){
		Calendar cal = Calendar.getInstance();
		
		switch( id ){
		case MONTHYEARDATESELECTOR_ID:
			try{
				return new MonthYearDateSlider( this, mMonthYearSetListener, cal );
			}catch( Exception e ){
				com.garlalio.android.expensoor.util.Log.e( "onCreateDialog", e.getMessage() );
				e.printStackTrace();
			}
			break;
		}
		return null;
	}
}
