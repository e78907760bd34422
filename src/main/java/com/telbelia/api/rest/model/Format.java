/*
 * Lists the four export file formats and converts each between its constant and its lowercase wire
 * string. The conversion uses a map built when the enum loads.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.util.HashMap;
import java.util.Map;

/**
 * The file formats of an export.
 */
public enum Format {
  @JsonFieldName("csv")
  CSV("csv"),
  @JsonFieldName("xls")
  XLS("xls"),
  @JsonFieldName("pdf")
  PDF("pdf"),
  @JsonFieldName("ofx")
  OFX("ofx");
  /**
   * Lookup is exact: fromValue("pdf") gives PDF, while "PDF" or "xlsx" throws
   * IllegalArgumentException.
   */
  private final static Map<String, Format> CONSTANTS = new HashMap<String, Format>();
  static {
    for (Format c : values()) {
      CONSTANTS.put(c.value, c);
    }
  }

  private final String value;

  private Format(String value) {
    this.value = value;
  }

  /**
   * An unknown value, or null, throws IllegalArgumentException carrying that value.
   */
  public static Format fromValue(String value) {
    Format constant = CONSTANTS.get(value);
    if (constant == null) {
      throw new IllegalArgumentException(value);
    } else {
      return constant;
    }
  }

  /**
   * Returns the lowercase value, for example "ofx" for OFX, not the constant name.
   */
  @Override
  public String toString() {
    return this.value;
  }

  public String value() {
    return this.value;
  }

}
