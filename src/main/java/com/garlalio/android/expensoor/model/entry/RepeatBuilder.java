/*
 * Builds a RepeatModel step by step: each setter stores one field and returns this so calls can be
 * chained, and build() passes every field in a fixed order to RepeatModel's full constructor.
 * Fields left unset keep Java defaults, so strings and frequency stay null and the numbers stay 0.
 */
package com.garlalio.android.expensoor.model.entry;

import android.content.Context;

public class RepeatBuilder {

	private Context context;
	private String start;

	private String end;

	private String templateStart;

	private String templateEnd;

	/**
	 * Explicitly false, so the built model is not a template unless setTemplate(true) is called.
	 */
	private boolean template = false;

	private RepeatFrequency frequency;
	private int interval;
	/**
	 * Plain int, so an unset count reaches the model as 0; once saved, RepeatModel.onRead reads a
	 * stored 0 back as null.
	 */
	private int count;
	private String byDay;
	private String byMonthDay;
	private String bySetPos;
	private int iteration;

	public RepeatBuilder(Context context) {
		this.context = context;
	}

	public RepeatModel build() {
		// No field is checked here, so nulls pass through as they are; each call creates a new
		// model, and the builder can be changed and built again.
		return new RepeatModel(context,start,end,templateStart,templateEnd,frequency,interval,count,byDay,byMonthDay,bySetPos,iteration,template);
	}

	public RepeatBuilder setStart(String start) {
		this.start = start;
		return this;
	}

	public RepeatBuilder setEnd(String end) {
		this.end = end;
		return this;
	}

	public RepeatBuilder setTemplateStart(String templateStart) {
		this.templateStart = templateStart;
		return this;
	}

	public RepeatBuilder setTemplateEnd(String templateEnd) {
		this.templateEnd = templateEnd;
		return this;
	}

	public RepeatBuilder setFrequency(RepeatFrequency frequency) {
		this.frequency = frequency;
		return this;
	}

	public RepeatBuilder setInterval(int interval) {
		this.interval = interval;
		return this;
	}

	public RepeatBuilder setCount(int count) {
		this.count = count;
		return this;
	}

	public RepeatBuilder setByDay(String byDay) {
		this.byDay = byDay;
		return this;
	}

	public RepeatBuilder setByMonthDay(String byMonthDay) {
		this.byMonthDay = byMonthDay;
		return this;
	}

	public RepeatBuilder setBySetPos(String bySetPos) {
		this.bySetPos = bySetPos;
		return this;
	}

	public RepeatBuilder setIteration(int iteration) {
		this.iteration = iteration;
		return this;
	}

	public RepeatBuilder setTemplate(boolean template) {
		this.template = template;
		return this;
	}
}
