/*
 * Converts between the three kinds a reviewed entry can take and their wire strings; Review uses
 * it both for its type and for its list of types.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.util.HashMap;
import java.util.Map;

/**
 * What an entry under review turns out to be.
 */
public enum ReviewType {
  @JsonFieldName("expense")
  EXPENSE("expense"),
  @JsonFieldName("income")
  INCOME("income"),
  @JsonFieldName("transfer")
  TRANSFER("transfer");
  private final static Map<String, ReviewType> CONSTANTS = new HashMap<String, ReviewType>();
  static {
    for (ReviewType c : values()) {
      CONSTANTS.put(c.value, c);
    }
  }

  private final String value;

  private ReviewType(String value) {
    this.value = value;
  }

  /**
   * An unknown value, or null, throws IllegalArgumentException carrying that value.
   */
  public static ReviewType fromValue(String value) {
    // fromValue("transfer") returns TRANSFER, while "Transfer" or " transfer" throws, since
    // HashMap lookup compares strings exactly.
    ReviewType constant = CONSTANTS.get(value);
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
