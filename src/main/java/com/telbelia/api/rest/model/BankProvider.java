/*
 * Lists the four services that can connect a bank, each tied to its lowercase wire string.
 * fromValue parses a string through a map filled once at class load, and value or toString turn a
 * constant back into that string.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.util.HashMap;
import java.util.Map;

/**
 * The service that connects a bank.
 */
public enum BankProvider {
  @JsonFieldName("plaid")
  PLAID("plaid"),
  @JsonFieldName("saltedge")
  SALTEDGE("saltedge"),
  @JsonFieldName("saltedge_partner")
  SALTEDGE_PARTNER("saltedge_partner"),
  @JsonFieldName("telbelia")
  TELBELIA("telbelia");
  private final static Map<String, BankProvider> CONSTANTS = new HashMap<String, BankProvider>();
  static {
    for (BankProvider c : values()) {
      CONSTANTS.put(c.value, c);
    }
  }

  private final String value;

  private BankProvider(String value) {
    this.value = value;
  }

  /**
   * An unknown value, or null, throws IllegalArgumentException carrying that value.
   */
  public static BankProvider fromValue(String value) {
    // Exact match only: a string that differs in case or punctuation from a constant's value
    // throws.
    BankProvider constant = CONSTANTS.get(value);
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
