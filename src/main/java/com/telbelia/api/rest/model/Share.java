/*
 * Pairs a statement's id with its Type, where Type converts one constant to and from its wire
 * string through a map built in the static block. Share does not extend Item, so it has no deleted
 * or modified fields.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A statement the user can share.
 */
public class Share implements Serializable {
  @JsonFieldName("id")
  private String id;
  @JsonFieldName("type")
  private Type type;

  public Share() {
    super();
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public Type getType() {
    return type;
  }

  public void setType(Type type) {
    this.type = type;
  }

  /**
   * Share.Type is separate from Tag.Type despite the shared name; with a single constant,
   * fromValue accepts only "payment".
   */
  public enum Type {
    @JsonFieldName("payment")
    PAYMENT("payment");
    private final static Map<String, Type> CONSTANTS = new HashMap<String, Type>();
    static {
      for (Type c : values()) {
        CONSTANTS.put(c.value, c);
      }
    }

    private final String value;

    private Type(String value) {
      this.value = value;
    }

    /**
     * An unknown value, or null, throws IllegalArgumentException carrying that value.
     */
    public static Type fromValue(String value) {
      Type constant = CONSTANTS.get(value);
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
