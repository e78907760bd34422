/*
 * Shows a labelled date field built from the dropdown_list layout and lets the user pick a new
 * date in a DefaultDateSlider dialog. The date is kept twice: as _calendar, which seeds the slider
 * and is read by getTimeInMilis and getCalendar, and as the year, month and day ints, which
 * getTime rebuilds into a new Calendar. Most setDate overloads and the slider callback update both
 * copies and the text in valueField, but setDate(Calendar) updates only _calendar. Touch and focus
 * listeners on the inner layout swap text colours, the triangle icon and the background to show
 * the pressed and focused states.
 */
package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.DateSlider.DateSlider;
import com.garlalio.android.expensoor.DateSlider.DefaultDateSlider;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.locale.DateFormat;
import com.garlalio.android.expensoor.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectorButtonDate extends LinearLayout{
	static final int DEFAULTDATESELECTOR_ID = 0;
	protected TextView valueField;
	protected TextView nameField;
	protected ImageView imageTriangle;
	/**
	 * Holds the very object passed to setDate or returned by the slider, since it is assigned
	 * without copying.
	 */
	private Calendar _calendar;

	/**
	 * month is zero-based, as Calendar uses it, because getTime passes it straight into
	 * Calendar.MONTH.
	 */
	private int year;
	private int month;
	private int day;
	
	/*
	 * DateSlider callback
	 */
	private DateSlider.OnDateSetListener mDateSetListener=new DateSlider.OnDateSetListener() {
		
		// _calendar, the label and year, month and day all take the picked date.
		public void onDateSet(DateSlider view, Calendar selectedDate) {
			_calendar = selectedDate;
			year = selectedDate.get(Calendar.YEAR);
			month = selectedDate.get(Calendar.MONTH);
			day = selectedDate.get(Calendar.DAY_OF_MONTH);
			// Formats with the format that DateFormat.getDateInstance gives for the slider view's
			// context.
			valueField.setText(DateFormat.getDateInstance(view.getContext()).format(selectedDate.getTimeInMillis()));
			Log.i("onDateSet","click");
		}
	};

	public void setDate(int year, int month, int day){
		this.year = year;
		this.month = month;
		this.day = day;
		// getTime keeps the current clock time, so _calendar gets the new date at the time of day
		// of this call.
		_calendar = getTime();
		valueField.setText(DateFormat.getDateInstance(getContext()).format(_calendar.getTimeInMillis()));
	}

	/**
	 * Replaces only _calendar, so afterwards year, month, day and the label can disagree with
	 * getTimeInMilis and getCalendar.
	 */
	public void setDate(Calendar cal)
	{
		this._calendar=cal;
	}
	
	/**
	 * Shows textDate as given instead of formatting date, and leaves _calendar unchanged. Any
	 * exception, such as one from a null date, is only logged, and fields set before it keep their
	 * new values.
	 */
	public void setDate(Date date,String textDate){
		try{
			Log.e("date is " +String.valueOf(date.getYear())+" " +String.valueOf( date.getMonth()) +" "+	String.valueOf(date.getDay()));
		// Date.getYear() counts from 1900
		this.year =date.getYear() + 1900;
		// Date.getMonth() is already zero-based, matching Calendar.MONTH.
		this.month =date.getMonth();
		this.day = date.getDate();
		valueField.setText(textDate);
		}
		catch (Exception e)
		{
			Log.e("SelectorButtonDate setDate: "+e.getMessage());
		}
		
	}
	/**
	 * The argument is multiplied by 1000 before use, so it is read as seconds since the epoch:
	 * 86400 yields the instant one day after the epoch.
	 */
	public void setDate(long dateInMilis){
		Log.e("date in milis: "+dateInMilis);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(dateInMilis*1000);
		Log.e("cal date: "+cal.getTime());
		this.year = cal.get(Calendar.YEAR);
		this.month = cal.get(Calendar.MONTH);
		this.day = cal.get(Calendar.DAY_OF_MONTH);
		_calendar=cal;
		valueField.setText(DateFormat.getDateInstance(getContext()).format(dateInMilis*1000,1));
	}

	/**
	 * Sets year, month, day, the label and _calendar.
	 */
	public void setDate(Calendar cal, String textDate){
		this._calendar = cal;
		this.year = cal.get(Calendar.YEAR);
		this.month = cal.get(Calendar.MONTH) ;
		this.day = cal.get(Calendar.DAY_OF_MONTH);
		
		valueField.setText(textDate);
	}
	
	/**
	 * Starts from Calendar.getInstance(), so hour, minute and second are those of the call.
	 * Calendar is lenient by default, so a day of 32 rolls over into the following month.
	 */
	public Calendar getTime(){
		Calendar date = Calendar.getInstance();
            date.set(Calendar.YEAR, year);
            date.set(Calendar.MONTH, month);
            date.set(Calendar.DAY_OF_MONTH, day);
        return date;
	}

	/**
	 * Reads _calendar rather than year, month and day, so it follows setDate(Calendar) and the
	 * slider's pick.
	 */
	public long getTimeInMilis()
	{
	    Log.d("SelectorButtonDate: ",String.valueOf((_calendar.getTimeInMillis())));
		return (_calendar.getTimeInMillis());
	}

	public Calendar getCalendar()
	{
		return _calendar;
	}

	public SelectorButtonDate(final Context context, AttributeSet attrs) {
		super(context,attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.dropdown_list, this);

		// Index 0 of the SelectorButton styleable fills the name label and index 1 the value
		// label. The value text is then overwritten with today's date.
		TypedArray a=getContext().obtainStyledAttributes(attrs,R.styleable.SelectorButton);

		((TextView)findViewById(R.id.currency_button_value_name)).setText(a.getString(0));
		((TextView)findViewById(R.id.currency_button_value)).setText(a.getString(1));
		a.recycle();

		nameField = (TextView)findViewById(R.id.currency_button_value_name);
		valueField = (TextView)findViewById(R.id.currency_button_value);
		imageTriangle = (ImageView)findViewById(R.id.triangle);
		
		_calendar = Calendar.getInstance();
		valueField.setText(DateFormat.getDateInstance(context).format(_calendar.getTimeInMillis()));

		SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy");
		sdf.format(this._calendar.getTime()); 

		// Aligns year, month and day with _calendar, so getTime matches the initial date.
		setDate(_calendar,DateFormat.getDateInstance(getContext()).format(_calendar.getTimeInMillis()));

		final LinearLayout layout = (LinearLayout)findViewById(R.id.currency_button_layout);
		layout.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					//triangle and text should be white
					Log.e("Got focus");

					nameField.setTextColor(Color.WHITE);
					valueField.setTextColor(Color.WHITE);

					imageTriangle.setImageDrawable(getResources().getDrawable(R.drawable.icon_selector_triangle_focus));
				}
				else{
					//triangle should be gray-dark, text dark
					Log.e("Lost focus");

					nameField.setTextColor(getResources().getColor(R.color.dark_gray));
					valueField.setTextColor(getResources().getColor(R.color.black));
					imageTriangle.setImageDrawable(getResources().getDrawable(R.drawable.icon_selector_triangle));
				}
			}
		});
		// Returning true for down, up, cancel and outside consumes those events, so this listener
		// both drives the pressed look and opens the slider on release.
		layout.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_UP: {

					//triangle should be gray-dark and background white
					nameField.setTextColor(getResources().getColor(R.color.dark_gray));
					valueField.setTextColor(getResources().getColor(R.color.black));

					imageTriangle.setImageDrawable(getResources().getDrawable(R.drawable.icon_selector_triangle));

					layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_states));

					// earliest selectable date: first day of the month two years back
					Calendar minimumTime = Calendar.getInstance();
					minimumTime.add(Calendar.YEAR, -2);
					minimumTime.set(Calendar.DAY_OF_MONTH, minimumTime.getActualMinimum(Calendar.DAY_OF_MONTH));

					// Passes a null maximum, while the click path caps the range at the last day
					// of next month.
					DefaultDateSlider neki = new DefaultDateSlider(context, mDateSetListener,_calendar,minimumTime,null);
					neki.show()	;		

					return true;
				}
				case MotionEvent.ACTION_DOWN: {
					nameField.setTextColor(Color.WHITE);
					valueField.setTextColor(Color.WHITE);

					layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_yellow_focus));

					imageTriangle.setImageDrawable(getResources().getDrawable(R.drawable.icon_selector_triangle_focus));
					return true;
				}
				case MotionEvent.ACTION_CANCEL: {
					//triangle should be gray-dark and background white

					nameField.setTextColor(getResources().getColor(R.color.dark_gray));
					valueField.setTextColor(getResources().getColor(R.color.black));

					imageTriangle.setImageDrawable(getResources().getDrawable(R.drawable.icon_selector_triangle));
					layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_states));
					return true;
				}

				case MotionEvent.ACTION_OUTSIDE: {
					//triangle should be gray-dark and background white

					nameField.setTextColor(getResources().getColor(R.color.dark_gray));
					valueField.setTextColor(getResources().getColor(R.color.black));
					imageTriangle.setImageDrawable(getResources().getDrawable(R.drawable.icon_selector_triangle));

					layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_states));
					return true;
				}
				}
				// Other actions, such as moves, are left unconsumed.
				return false;
			}
		});

		layout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				//open date picker

				Calendar maximumTime = Calendar.getInstance();
				Calendar minimumTime = Calendar.getInstance();

				// Adds one month before jumping to that month's last day, so the upper bound is
				// the final day of next month: a 30-day next month gives day 30.
				maximumTime.add(Calendar.MONTH, 1);
				minimumTime.add(java.util.Calendar.YEAR, -2);

				maximumTime.set(Calendar.DAY_OF_MONTH, maximumTime.getActualMaximum(Calendar.DAY_OF_MONTH));
				minimumTime.set(Calendar.DAY_OF_MONTH, minimumTime.getActualMinimum(Calendar.DAY_OF_MONTH));

				DefaultDateSlider defDateSlid = new DefaultDateSlider(context,mDateSetListener,_calendar,minimumTime,maximumTime);
				defDateSlid.setTime(_calendar);
				defDateSlid.show();

			}
		});

	}

}
