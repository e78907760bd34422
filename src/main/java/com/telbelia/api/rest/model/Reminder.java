/*
 * Holds a reminder as three plain fields: a period unit, a count of those units and a time-of-day
 * string. For example, period WEEK with number 2 sets the reminder two weeks before the entry. The
 * Period enum maps the wire strings day, week, month and year to constants through a lookup table
 * built once, when the class loads.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A reminder of an entry: number periods before the entry, at the given time of day.
 */
public class Reminder implements Serializable {
  @JsonFieldName("period")
  private Period period;
  @JsonFieldName("number")
  private Integer number;
  /**
   * at is an unparsed string and nothing here checks its format; number is an Integer that stays
   * null when absent.
   */
  @JsonFieldName("at")
  private String at;

  public Reminder() {
    super();
  }

  public String getAt() {
    return at;
  }

  public void setAt(String at) {
    this.at = at;
  }

  public Integer getNumber() {
    return number;
  }

  public void setNumber(Integer number) {
    this.number = number;
  }

  public Period getPeriod() {
    return period;
  }

  public void setPeriod(Period period) {
    this.period = period;
  }

  public enum Period {
    @JsonFieldName("day")
    DAY("day"),
    @JsonFieldName("week")
    WEEK("week"),
    @JsonFieldName("month")
    MONTH("month"),
    @JsonFieldName("year")
    YEAR("year");
    private final static Map<String, Period> CONSTANTS = new HashMap<String, Period>();
    static {
      for (Period c : values()) {
        CONSTANTS.put(c.value, c);
      }
    }

    private final String value;

    private Period(String value) {
      this.value = value;
    }

    /**
     * An unknown value, or null, throws IllegalArgumentException carrying that value.
     */
    public static Period fromValue(String value) {
      Period constant = CONSTANTS.get(value);
      if (constant == null) {
        throw new IllegalArgumentException(value);
      } else {
        return constant;
      }
    }

    @Override
    public String toString() {
      return this.value;
    }

    public String value() {
      return this.value;
    }

  }

}
