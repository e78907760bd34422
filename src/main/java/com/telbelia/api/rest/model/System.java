/*
 * Holds no state: the class has only a constructor and the nested Category enum, whose one
 * constant maps to "reconciliation". In this package the simple name System refers to this class
 * rather than java.lang.System, so code here must write java.lang.System out in full for
 * System.out or currentTimeMillis.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Names the server gives to its own objects.
 */
public class System implements Serializable {

  public System() {
    super();
  }

  public enum Category {
    @JsonFieldName("reconciliation")
    RECONCILIATION("reconciliation");
    private final static Map<String, Category> CONSTANTS = new HashMap<String, Category>();
    static {
      for (Category c : values()) {
        CONSTANTS.put(c.value, c);
      }
    }

    private final String value;

    private Category(String value) {
      this.value = value;
    }

    /**
     * An unknown value, or null, throws IllegalArgumentException carrying that value.
     */
    public static Category fromValue(String value) {
      Category constant = CONSTANTS.get(value);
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
