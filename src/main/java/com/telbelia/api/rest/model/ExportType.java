/*
 * Names the three kinds of export and converts each between its constant and its lowercase wire
 * string. The conversion uses a lookup map filled once when the enum loads.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.util.HashMap;
import java.util.Map;

/**
 * What an export holds.
 */
public enum ExportType {
  @JsonFieldName("export")
  EXPORT("export"),
  @JsonFieldName("attachments")
  ATTACHMENTS("attachments"),
  @JsonFieldName("user_data")
  USER_DATA("user_data");
  /**
   * Keys are the value strings, so fromValue("user_data") gives USER_DATA while
   * fromValue("USER_DATA") throws.
   */
  private final static Map<String, ExportType> CONSTANTS = new HashMap<String, ExportType>();
  static {
    for (ExportType c : values()) {
      CONSTANTS.put(c.value, c);
    }
  }

  private final String value;

  private ExportType(String value) {
    this.value = value;
  }

  /**
   * An unknown value, or null, throws IllegalArgumentException carrying that value.
   */
  public static ExportType fromValue(String value) {
    ExportType constant = CONSTANTS.get(value);
    if (constant == null) {
      throw new IllegalArgumentException(value);
    } else {
      return constant;
    }
  }

  /**
   * Returns value, so USER_DATA prints as "user_data".
   */
  @Override
  public String toString() {
    return this.value;
  }

  public String value() {
    return this.value;
  }

}
