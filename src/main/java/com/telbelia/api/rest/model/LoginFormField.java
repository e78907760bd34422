/*
 * Describes one field of a bank login form: the label to show, whether the input is plain text or
 * a password, and the value. The Type enum maps the wire strings "text" and "password" to
 * constants through a lookup table, and its toString returns the wire string rather than the
 * constant name.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A field of a bank login form.
 */
public class LoginFormField implements Serializable {
  @JsonFieldName("label")
  private String label;
  @JsonFieldName("type")
  private Type type;
  /**
   * value is a plain String kept as it was set. For a PASSWORD field it holds the entered secret,
   * and since this class does not override toString, printing a field does not print its value.
   */
  @JsonFieldName("value")
  private String value;

  public LoginFormField() {
    super();
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public Type getType() {
    return type;
  }

  public void setType(Type type) {
    this.type = type;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public enum Type {
    @JsonFieldName("text")
    TEXT("text"),
    @JsonFieldName("password")
    PASSWORD("password");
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
