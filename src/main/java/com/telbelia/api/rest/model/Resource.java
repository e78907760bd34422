/*
 * Names the parts an export or report can contain, as ReportExport lists them, and converts each
 * constant to and from its lower-case wire string through a map filled once in the static block.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.util.HashMap;
import java.util.Map;

/**
 * The parts of an export or report.
 */
public enum Resource {
  @JsonFieldName("expenses")
  EXPENSES("expenses"),
  @JsonFieldName("incomes")
  INCOMES("incomes"),
  @JsonFieldName("budgets")
  BUDGETS("budgets"),
  @JsonFieldName("balances")
  BALANCES("balances"),
  @JsonFieldName("summary")
  SUMMARY("summary"),
  @JsonFieldName("attachments")
  ATTACHMENTS("attachments"),
  @JsonFieldName("attachments_grid")
  ATTACHMENTS_GRID("attachments_grid");
  private final static Map<String, Resource> CONSTANTS = new HashMap<String, Resource>();
  static {
    for (Resource c : values()) {
      CONSTANTS.put(c.value, c);
    }
  }

  private final String value;

  private Resource(String value) {
    this.value = value;
  }

  /**
   * An unknown value, or null, throws IllegalArgumentException carrying that value.
   */
  public static Resource fromValue(String value) {
    // Keys match exactly, so fromValue("attachments_grid") gives ATTACHMENTS_GRID, while
    // "attachments-grid" or the constant name "SUMMARY" throws.
    Resource constant = CONSTANTS.get(value);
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
