/*
 * Converts between the two report states and their wire strings, with fromValue reading a map that
 * the static block fills from values().
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether a report is sent.
 */
public enum ReportStatus {
  @JsonFieldName("active")
  ACTIVE("active"),
  @JsonFieldName("inactive")
  INACTIVE("inactive");
  private final static Map<String, ReportStatus> CONSTANTS = new HashMap<String, ReportStatus>();
  static {
    for (ReportStatus c : values()) {
      CONSTANTS.put(c.value, c);
    }
  }

  private final String value;

  private ReportStatus(String value) {
    this.value = value;
  }

  /**
   * An unknown value, or null, throws IllegalArgumentException carrying that value.
   */
  public static ReportStatus fromValue(String value) {
    ReportStatus constant = CONSTANTS.get(value);
    if (constant == null) {
      throw new IllegalArgumentException(value);
    } else {
      return constant;
    }
  }

  /**
   * Returns the wire string, so ACTIVE.toString() is "active" while name() is "ACTIVE";
   * valueOf("active") throws, and fromValue is the inverse of toString.
   */
  @Override
  public String toString() {
    return this.value;
  }

  public String value() {
    return this.value;
  }

}
