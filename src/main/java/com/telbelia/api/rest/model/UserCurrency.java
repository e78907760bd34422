/*
 * Holds the user's main currency as a String, together with how a change should be applied: an
 * Update choice, an update_accounts flag and a custom_exchange_rate. The nested Update enum
 * converts its three constants to and from wire strings through a map the static block fills. All
 * four fields are null until set, and no setter checks them against each other.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's main currency and how changing it updates existing data.
 */
public class UserCurrency implements Serializable {
  @JsonFieldName("main")
  private String main;
  @JsonFieldName("update")
  private Update update;
  @JsonFieldName("update_accounts")
  private Boolean update_accounts;
  /**
   * BigDecimal keeps the rate's decimal digits exactly, so 0.1 stays 0.1 where a double would hold
   * a nearby binary value.
   */
  @JsonFieldName("custom_exchange_rate")
  private BigDecimal custom_exchange_rate;

  public UserCurrency() {
    super();
  }

  public BigDecimal getCustom_exchange_rate() {
    return custom_exchange_rate;
  }

  public void setCustom_exchange_rate(BigDecimal custom_exchange_rate) {
    this.custom_exchange_rate = custom_exchange_rate;
  }

  public String getMain() {
    return main;
  }

  public void setMain(String main) {
    this.main = main;
  }

  public Update getUpdate() {
    return update;
  }

  public void setUpdate(Update update) {
    this.update = update;
  }

  public Boolean getUpdate_accounts() {
    return update_accounts;
  }

  public void setUpdate_accounts(Boolean update_accounts) {
    this.update_accounts = update_accounts;
  }

  public enum Update {
    @JsonFieldName("historical")
    HISTORICAL("historical"),
    @JsonFieldName("custom")
    CUSTOM("custom"),
    @JsonFieldName("sign")
    SIGN("sign");
    private final static Map<String, Update> CONSTANTS = new HashMap<String, Update>();
    static {
      for (Update c : values()) {
        CONSTANTS.put(c.value, c);
      }
    }

    private final String value;

    private Update(String value) {
      this.value = value;
    }

    /**
     * An unknown value, or null, throws IllegalArgumentException carrying that value.
     */
    public static Update fromValue(String value) {
      // fromValue("historical") returns HISTORICAL, while "Historical" throws, since keys compare
      // exactly.
      Update constant = CONSTANTS.get(value);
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
