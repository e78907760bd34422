/*
 * Holds the bank connection nested in an account payload: id, display name, logo string and a
 * Status. Status maps its wire strings to constants through a lookup map built once when the enum
 * loads, and fromValue accepts only the four exact lowercase strings.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The bank connection an account is linked to, inside an account payload.
 */
public class AccountConnection implements Serializable {
  @JsonFieldName("id")
  private String id;
  @JsonFieldName("name")
  private String name;
  @JsonFieldName("logo")
  private String logo;
  /**
   * Separate from Account.Status: here "inactive" parses to this enum's INACTIVE, which is a
   * different type from the account's constant of the same name.
   */
  @JsonFieldName("status")
  private Status status;

  public AccountConnection() {
    super();
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getLogo() {
    return logo;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Status getStatus() {
    return status;
  }

  public void setStatus(Status status) {
    this.status = status;
  }

  public enum Status {
    @JsonFieldName("connected")
    CONNECTED("connected"),
    @JsonFieldName("disconnected")
    DISCONNECTED("disconnected"),
    @JsonFieldName("inactive")
    INACTIVE("inactive"),
    @JsonFieldName("error")
    ERROR("error");
    private final static Map<String, Status> CONSTANTS = new HashMap<String, Status>();
    static {
      // Keys are the wire values, not the constant names, so the map holds one entry per constant,
      // four in all.
      for (Status c : values()) {
        CONSTANTS.put(c.value, c);
      }
    }

    private final String value;

    private Status(String value) {
      this.value = value;
    }

    /**
     * An unknown value, or null, throws IllegalArgumentException carrying that value.
     */
    public static Status fromValue(String value) {
      // "error" gives ERROR, while "ERROR" or "Error" throws, because the keys are the lowercase
      // values.
      Status constant = CONSTANTS.get(value);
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
