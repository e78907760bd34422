/*
 * Converts between each frequency constant and its lower-case wire string: the static block builds
 * a string-to-constant map once, fromValue reads it, and toString and value return the string.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.util.HashMap;
import java.util.Map;

/**
 * How often a report is sent.
 */
public enum ReportFrequency {
  @JsonFieldName("weekly")
  WEEKLY("weekly"),
  @JsonFieldName("monthly")
  MONTHLY("monthly"),
  @JsonFieldName("yearly")
  YEARLY("yearly");
  /**
   * Enum constants are created before this field, so a constructor cannot add itself here; the
   * static block fills the map after both exist.
   */
  private final static Map<String, ReportFrequency> CONSTANTS = new HashMap<String, ReportFrequency>();
  static {
    for (ReportFrequency c : values()) {
      CONSTANTS.put(c.value, c);
    }
  }

  private final String value;

  private ReportFrequency(String value) {
    this.value = value;
  }

  /**
   * An unknown value, or null, throws IllegalArgumentException carrying that value.
   */
  public static ReportFrequency fromValue(String value) {
    ReportFrequency constant = CONSTANTS.get(value);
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
