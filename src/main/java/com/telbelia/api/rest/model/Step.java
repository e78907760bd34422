/*
 * Lists the first steps a user has still to take, the type User.steps holds, and converts each
 * constant to and from its wire string through a map filled once in the static block.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.util.HashMap;
import java.util.Map;

/**
 * A first step that the user has still to take.
 */
public enum Step {
  @JsonFieldName("expense")
  EXPENSE("expense"),
  @JsonFieldName("income")
  INCOME("income"),
  @JsonFieldName("budget")
  BUDGET("budget"),
  @JsonFieldName("budget_category")
  BUDGET_CATEGORY("budget_category"),
  @JsonFieldName("signup")
  SIGNUP("signup"),
  /**
   * Every string here is unique, so each constant round-trips through toString and fromValue;
   * StartingStep.Step reuses some of these strings under other constant names.
   */
  @JsonFieldName("connect_bank")
  CONNECT_BANK("connect_bank");
  private final static Map<String, Step> CONSTANTS = new HashMap<String, Step>();
  static {
    for (Step c : values()) {
      CONSTANTS.put(c.value, c);
    }
  }

  private final String value;

  private Step(String value) {
    this.value = value;
  }

  /**
   * An unknown value, or null, throws IllegalArgumentException carrying that value.
   */
  public static Step fromValue(String value) {
    Step constant = CONSTANTS.get(value);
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
