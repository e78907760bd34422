/*
 * Names the kind of a bank connection. Only one value exists, so fromValue accepts just the string
 * "bank" and throws for anything else.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.util.HashMap;
import java.util.Map;

/**
 * The kind of a bank connection.
 */
public enum BankType {
  @JsonFieldName("bank")
  BANK("bank");
  private final static Map<String, BankType> CONSTANTS = new HashMap<String, BankType>();
  static {
    for (BankType c : values()) {
      CONSTANTS.put(c.value, c);
    }
  }

  private final String value;

  private BankType(String value) {
    this.value = value;
  }

  /**
   * An unknown value, or null, throws IllegalArgumentException carrying that value.
   */
  public static BankType fromValue(String value) {
    BankType constant = CONSTANTS.get(value);
    if (constant == null) {
      throw new IllegalArgumentException(value);
    } else {
      return constant;
    }
  }

  @Override
  public String toString() {
    // Gives the wire string "bank", not the constant name BANK, so it can be written back
    // unchanged.
    return this.value;
  }

  public String value() {
    return this.value;
  }

}
