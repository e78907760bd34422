/*
 * Holds one repeat rule and persists it through the inherited Model machinery: onWrite maps the
 * fields to columns, and onRead fills them from a cursor. The id constructor loads an existing row
 * at once, while the other constructors only fill fields in memory. Count is nullable: a null
 * count means no limit, and a stored 0 is read back as null. isEqual compares two rules by their
 * recurrence fields and treats a null end, count or by-field the same as an empty or zero value.
 */
package com.garlalio.android.expensoor.model.entry;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garlalio.android.expensoor.db.DbContract;
import com.garlalio.android.expensoor.model.Model;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.Recurrable;

import org.joda.time.DateTime;

public class RepeatModel extends Model<RepeatModel> implements Recurrable {

    protected String start;

    protected String end;

    protected String templateStart;

	protected String templateEnd;

    protected RepeatFrequency frequency;

    protected int interval;

    /**
     * Integer rather than int so null can stand for no count limit.
     */
    protected Integer count;

    protected String byDay;

    protected String byMonthDay;

    protected String bySetPos;

    protected int iteration;

    protected boolean template = false;

    public RepeatModel(Context context){
        super(RepeatModel.class, context);
    }

    public RepeatModel(Context context, String id) {
        super(RepeatModel.class,context);
        // The id is assigned before read(), which is inherited from Model, so the load targets
        // this row.
        this.id = id;
        read();
    }

	/**
	 * The int count is boxed as given, so 0 stays 0 here rather than becoming null as in onRead;
	 * isEqual treats the two alike.
	 */
	public RepeatModel(Context context,String start, String end,String templateStart,String templateEnd,RepeatFrequency frequency,int interval,int count,String byDay,String byMonthDay,String bySetPos,int iteration,boolean template){
		super(RepeatModel.class,context);

		this.start = start;
		this.end = end;
		this.templateStart = templateStart;
		this.templateEnd = templateEnd;
		this.frequency = frequency;
		this.interval = interval;
		this.count = count;
		this.byDay = byDay;
		this.byMonthDay = byMonthDay;
		this.bySetPos = bySetPos;
		this.iteration = iteration;
		this.template = template;
	}

	@Override
	protected void setDefaults() {
		super.setDefaults();
		// Defaults use 0 and empty strings rather than null for the count and the three by-fields.
		this.count = 0;
		this.byDay = "";
		this.byMonthDay = "";
		this.bySetPos = "";
	}

    @Override
	protected ContentValues onWrite(){
        ContentValues  v = super.onWrite();
		v.put("start", this.start);
		v.put("end", this.end);
		v.put("template_start", this.templateStart);
		v.put("template_end", this.templateEnd);
		// With a null frequency the key is left out of the values entirely.
		if(frequency != null) {
			v.put("frequency", this.frequency.toString());
		}
		v.put("interval", this.interval);
		v.put("count", this.count);
        v.put("byday", this.byDay);
        v.put("bymonthday", this.byMonthDay);
        v.put("bysetpos", this.bySetPos);
        v.put("iteration", this.iteration);
		// The boolean goes in as a column value; onRead takes only an integer 1 as true.
		v.put("template", this.template);

        return v;
    }

	@Override
	protected void onRead(Cursor c){
		super.onRead(c);
		this.start = c.getString(c.getColumnIndex("start"));
		this.end = c.getString(c.getColumnIndex("end"));
		this.templateStart = c.getString(c.getColumnIndex("template_start"));
		this.templateEnd = c.getString(c.getColumnIndex("template_end"));
		this.interval = c.getInt(c.getColumnIndex("interval"));

		this.byDay = c.getString(c.getColumnIndex("byday"));
		this.byMonthDay = c.getString(c.getColumnIndex("bymonthday"));
		this.bySetPos = c.getString(c.getColumnIndex("bysetpos"));
		this.iteration = c.getInt(c.getColumnIndex("iteration"));
		this.template = c.getInt(c.getColumnIndex("template")) == 1;

		// When the column is null, the frequency field keeps whatever it held before the read.
		if(c.getString(c.getColumnIndex("frequency")) != null){
			this.frequency = RepeatFrequency.fromValue(c.getString(c.getColumnIndex("frequency")));
		}

		// A stored count of 0 means no count limit
		int count = c.getInt(c.getColumnIndex("count"));
		if(count == 0) {
			this.count = null;
		} else {
			this.count = count;
		}

	}

    @Override
	protected Uri setUri() {
        return DbContract.RepeatsTable.CONTENT_URI;
    }

	/**
	 * Compares start, end, frequency, interval, count and the three by-fields; templateStart,
	 * templateEnd, iteration and template are ignored. Both the argument's start and frequency
	 * must be non-null, because equals is called on them. For example, one rule with a null count
	 * and one with a count of 0 compare equal, as do a null end and an empty end.
	 */
	public boolean isEqual(RepeatModel repeatModel) {

		String repeatStart = repeatModel.start;
		String repeatEnd = repeatModel.end == null ? "" : repeatModel.end;
		String start = this.start;
		String end = this.end == null ? "" : this.end;

		if(repeatStart.equals(start) && repeatEnd.equals(end) &&
				repeatModel.frequency.equals(frequency) &&
				repeatModel.interval == interval &&
				(repeatModel.count == null ? Integer.valueOf(0) : repeatModel.count).equals((this.count == null ? Integer.valueOf(0) : this.count)) &&
				(repeatModel.byDay == null ? "" : repeatModel.byDay).equals(this.byDay == null ? "" : this.byDay) &&
				(repeatModel.byMonthDay == null ? "" : repeatModel.byMonthDay).equals(this.byMonthDay == null ? "" : this.byMonthDay) &&
				(repeatModel.bySetPos == null ? "" : repeatModel.bySetPos).equals(this.bySetPos == null ? "" : this.bySetPos)
		) {
			return true;
		} else {
			return false;
		}
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public void setStart(DateTime startDate) {
		// Stores the date as the string produced by DateFormatter.formatDateIso.
		this.setStart(DateFormatter.formatDateIso(startDate));
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public void setEnd(DateTime endDate) {
		// A null date clears the end rather than being formatted.
		this.setEnd((endDate == null ? null : DateFormatter.formatDateIso(endDate)));
	}

	public String getTemplateStart() {
		return templateStart;
	}

	public void setTemplateStart(String templateStart) {
		this.templateStart = templateStart;
	}

	public String getTemplateEnd() {
		return templateEnd;
	}

	public void setTemplateEnd(String templateEnd) {
		this.templateEnd = templateEnd;
	}

	@Override
	public RepeatFrequency getFrequency() {
		return frequency;
	}

	public void setFrequency(RepeatFrequency frequency) {
		this.frequency = frequency;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public Integer getCount() {
		return count;
	}

	/**
	 * Pass null for no limit; onWrite then stores null for the count.
	 */
	public void setCount(Integer count) {
		this.count = count;
	}

	public String getByDay() {
		return byDay;
	}

	public void setByDay(String byDay) {
		this.byDay = byDay;
	}

	public String getByMonthDay() {
		return byMonthDay;
	}

	@Override
	public void setByMonthDay(String byMonthDay) {
		this.byMonthDay = byMonthDay;
	}

	public String getBySetPos() {
		return bySetPos;
	}

	@Override
	public void setBySetPos(String bySetPos) {
		this.bySetPos = bySetPos;
	}

	public int getIteration() {
		return iteration;
	}

	public void setIteration(int iteration) {
		this.iteration = iteration;
	}

	public boolean isTemplate() {
		return template;
	}

	public void setTemplate(boolean template) {
		this.template = template;
	}

	@Override
	public String getStartDate() {
		return getStart();
	}
}
