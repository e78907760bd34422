/*
 * Holds one log message and its level for sending, as two plain fields with a getter and setter
 * each. The Level enum has a single constant, so fromValue accepts only the exact string "info";
 * "INFO" or "debug" throws.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A log line that the app sends to /log.
 */
public class Log implements Serializable {
  @JsonFieldName("log")
  private String log;
  @JsonFieldName("level")
  private Level level;

  public Log() {
    super();
  }

  public Level getLevel() {
    return level;
  }

  public void setLevel(Level level) {
    this.level = level;
  }

  public String getLog() {
    return log;
  }

  public void setLog(String log) {
    this.log = log;
  }

  public enum Level {
    @JsonFieldName("info")
    INFO("info");
    /**
     * The static block fills this table after all constants exist, mapping each wire string to its
     * constant. Enum.valueOf cannot do this lookup, because it matches the constant name INFO, not
     * the wire string "info".
     */
    private final static Map<String, Level> CONSTANTS = new HashMap<String, Level>();
    static {
      for (Level c : values()) {
        CONSTANTS.put(c.value, c);
      }
    }

    private final String value;

    private Level(String value) {
      this.value = value;
    }

    /**
     * An unknown value, or null, throws IllegalArgumentException carrying that value.
     */
    public static Level fromValue(String value) {
      Level constant = CONSTANTS.get(value);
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
