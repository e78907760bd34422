/*
 * Extends Frequency with five shared constants that mirror Frequency's own, plus a map from each
 * string value to its constant. fromValue turns a stored string back into the shared constant, or
 * into a fresh instance for an unknown string, which then reports itself as unsupported.
 */
package com.garlalio.android.expensoor.model.entry;

import com.garlalio.android.expensoor.model.Frequency;

import java.util.HashMap;
import java.util.Map;

public class RepeatFrequency extends Frequency {

	public static final RepeatFrequency NEVER = new RepeatFrequency(Frequency.NEVER.toString());
	public static final RepeatFrequency DAILY = new RepeatFrequency(Frequency.DAILY.toString());
	public static final RepeatFrequency WEEKLY = new RepeatFrequency(Frequency.WEEKLY.toString());
	public static final RepeatFrequency MONTHLY = new RepeatFrequency(Frequency.MONTHLY.toString());
	public static final RepeatFrequency YEARLY = new RepeatFrequency(Frequency.YEARLY.toString());

	/**
	 * Static initialisers run in textual order, so the five constants already exist when the
	 * static block fills this map.
	 */
	private static Map<String, RepeatFrequency> constants = new HashMap<>();

	static {
		constants.put(NEVER.toString(), NEVER);
		constants.put(DAILY.toString(), DAILY);
		constants.put(WEEKLY.toString(), WEEKLY);
		constants.put(MONTHLY.toString(), MONTHLY);
		constants.put(YEARLY.toString(), YEARLY);
	}

	protected RepeatFrequency(String value) {
		super(value);
	}

	@Override
	public boolean isUnsupported() {
		// Looks up by value rather than identity, so a new instance holding one of the five known
		// strings still counts as supported.
		return constants.get(this.value) == null;
	}

	public static RepeatFrequency fromValue(String name) {
		RepeatFrequency frequency = constants.get(name);
		// Unknown names are wrapped rather than rejected, so the string read from storage is kept
		// and written back unchanged.
		return frequency == null ? new RepeatFrequency(name) : frequency;
	}
}
