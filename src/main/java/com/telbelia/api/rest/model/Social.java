/*
 * Names the social services a user can link, as User lists them, and converts each constant to and
 * from its lower-case wire string through a map the static block fills.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.util.HashMap;
import java.util.Map;

/**
 * A social service the user has linked.
 */
public enum Social {
  @JsonFieldName("facebook")
  FACEBOOK("facebook"),
  @JsonFieldName("twitter")
  TWITTER("twitter"),
  @JsonFieldName("google")
  GOOGLE("google"),
  @JsonFieldName("evernote")
  EVERNOTE("evernote");
  private final static Map<String, Social> CONSTANTS = new HashMap<String, Social>();
  static {
    for (Social c : values()) {
      CONSTANTS.put(c.value, c);
    }
  }

  private final String value;

  private Social(String value) {
    this.value = value;
  }

  /**
   * An unknown value, or null, throws IllegalArgumentException carrying that value.
   */
  public static Social fromValue(String value) {
    // fromValue("google") gives GOOGLE, while an upper-case "GOOGLE" or a service not listed here
    // throws.
    Social constant = CONSTANTS.get(value);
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
