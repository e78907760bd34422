/*
 * Holds a user's pro subscription: a Level, since and until dates, a UserProPayment and a list of
 * UserPartner entries. The nested Level enum converts between pro or medici and their wire strings
 * through a map the static block fills. Every field starts null, and the setters store what they
 * get without checking.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's pro subscription; a user without one has none.
 */
public class UserPro implements Serializable {
  @JsonFieldName("level")
  private Level level;
  /**
   * since and until are set separately, so nothing here keeps since before until; the getters
   * return the stored Date objects themselves.
   */
  @JsonFieldName("since")
  private Date since;
  @JsonFieldName("until")
  private Date until;
  @JsonFieldName("payment")
  private UserProPayment payment;
  /**
   * partner is a list despite its singular name, and each UserPartner holds only a name.
   */
  @JsonFieldName("partner")
  private List<UserPartner> partner;

  public UserPro() {
    super();
  }

  public Level getLevel() {
    return level;
  }

  public void setLevel(Level level) {
    this.level = level;
  }

  public List<UserPartner> getPartner() {
    return partner;
  }

  public void setPartner(List<UserPartner> partner) {
    this.partner = partner;
  }

  public UserProPayment getPayment() {
    return payment;
  }

  public void setPayment(UserProPayment payment) {
    this.payment = payment;
  }

  public Date getSince() {
    return since;
  }

  public void setSince(Date since) {
    this.since = since;
  }

  public Date getUntil() {
    return until;
  }

  public void setUntil(Date until) {
    this.until = until;
  }

  public enum Level {
    @JsonFieldName("pro")
    PRO("pro"),
    @JsonFieldName("medici")
    MEDICI("medici");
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
      // fromValue("medici") returns MEDICI, while "Medici" throws.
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
