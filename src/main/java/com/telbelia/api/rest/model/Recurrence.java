/*
 * Holds a budget's recurrence rule as plain fields: a frequency, an interval, start and end
 * strings, three by-fields and an iteration count. Nothing here expands the rule into dates or
 * checks that the fields agree, for example that end comes after start. Frequency is a nested enum
 * whose lookup table maps each wire string to its constant once, when the enum class loads.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The recurrence of a budget.
 */
public class Recurrence implements Serializable {
  @JsonFieldName("frequency")
  private Frequency frequency;
  /**
   * interval and iteration are Integer, so they stay null when absent, and unboxing either into an
   * int then throws NullPointerException.
   */
  @JsonFieldName("interval")
  private Integer interval;
  @JsonFieldName("start")
  private String start;
  @JsonFieldName("end")
  private String end;
  /**
   * byday, bymonthday and bysetpos are each kept as a single string, as sent, not as lists;
   * splitting or parsing them is left to the caller.
   */
  @JsonFieldName("byday")
  private String byday;
  @JsonFieldName("bymonthday")
  private String bymonthday;
  @JsonFieldName("bysetpos")
  private String bysetpos;
  @JsonFieldName("iteration")
  private Integer iteration;

  public Recurrence() {
    super();
  }

  public String getByday() {
    return byday;
  }

  public void setByday(String byday) {
    this.byday = byday;
  }

  public String getBymonthday() {
    return bymonthday;
  }

  public void setBymonthday(String bymonthday) {
    this.bymonthday = bymonthday;
  }

  public String getBysetpos() {
    return bysetpos;
  }

  public void setBysetpos(String bysetpos) {
    this.bysetpos = bysetpos;
  }

  public String getEnd() {
    return end;
  }

  public void setEnd(String end) {
    this.end = end;
  }

  public Frequency getFrequency() {
    return frequency;
  }

  public void setFrequency(Frequency frequency) {
    this.frequency = frequency;
  }

  public Integer getInterval() {
    return interval;
  }

  public void setInterval(Integer interval) {
    this.interval = interval;
  }

  public Integer getIteration() {
    return iteration;
  }

  public void setIteration(Integer iteration) {
    this.iteration = iteration;
  }

  public String getStart() {
    return start;
  }

  public void setStart(String start) {
    this.start = start;
  }

  public enum Frequency {
    /**
     * The wire string "one-time" contains a hyphen, which no Java name can hold, so the constant
     * is ONE_TIME and only fromValue, not Enum.valueOf, maps the wire string back to it.
     */
    @JsonFieldName("one-time")
    ONE_TIME("one-time"),
    @JsonFieldName("daily")
    DAILY("daily"),
    @JsonFieldName("weekly")
    WEEKLY("weekly"),
    @JsonFieldName("monthly")
    MONTHLY("monthly"),
    @JsonFieldName("yearly")
    YEARLY("yearly");
    private final static Map<String, Frequency> CONSTANTS = new HashMap<String, Frequency>();
    static {
      for (Frequency c : values()) {
        CONSTANTS.put(c.value, c);
      }
    }

    private final String value;

    private Frequency(String value) {
      this.value = value;
    }

    /**
     * An unknown value, or null, throws IllegalArgumentException carrying that value.
     */
    public static Frequency fromValue(String value) {
      Frequency constant = CONSTANTS.get(value);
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
