/*
 * Carries one account between the app and the REST API, each field bound to a JSON key by
 * JsonFieldName. Fields use wrapper and BigDecimal types, so any of them can be null when unset,
 * and money keeps its exact decimal form. The nested Status enum maps each wire string to one
 * constant in both directions: fromValue parses a string, and value and toString give it back.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * An account as /accounts sends and takes it.
 */
public class Account extends Item implements Serializable {
  @JsonFieldName("id")
  private String id;
  @JsonFieldName("modified")
  private String modified;
  /**
   * Boolean, not boolean, so an unset flag stays null rather than false; getDeleted overrides
   * Item's accessor so shared code can read it.
   */
  @JsonFieldName("deleted")
  private Boolean deleted;
  @JsonFieldName("name")
  private String name;
  /**
   * BigDecimal keeps an amount such as 10.10 exact, where a double would round it.
   */
  @JsonFieldName("balance")
  private BigDecimal balance;
  @JsonFieldName("initial_balance")
  private BigDecimal initial_balance;
  @JsonFieldName("daily_sum_median")
  private DailySumMedian daily_sum_median;
  /**
   * Integer, so an account with no order holds null; code that sorts by it must handle that.
   */
  @JsonFieldName("order")
  private Integer order;
  @JsonFieldName("status")
  private Status status;
  @JsonFieldName("currency")
  private Currency currency;
  @JsonFieldName("limit")
  private BigDecimal limit;
  @JsonFieldName("connection")
  private AccountConnection connection;
  @JsonFieldName("count")
  private Integer count;

  public Account() {
    super();
  }

  public BigDecimal getBalance() {
    return balance;
  }

  public void setBalance(BigDecimal balance) {
    this.balance = balance;
  }

  public AccountConnection getConnection() {
    return connection;
  }

  public void setConnection(AccountConnection connection) {
    this.connection = connection;
  }

  public Integer getCount() {
    return count;
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  public Currency getCurrency() {
    return currency;
  }

  public void setCurrency(Currency currency) {
    this.currency = currency;
  }

  public DailySumMedian getDaily_sum_median() {
    return daily_sum_median;
  }

  public void setDaily_sum_median(DailySumMedian daily_sum_median) {
    this.daily_sum_median = daily_sum_median;
  }

  @Override
  public Boolean getDeleted() {
    return deleted;
  }

  @Override
  public void setDeleted(Boolean deleted) {
    this.deleted = deleted;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public void setId(String id) {
    this.id = id;
  }

  public BigDecimal getInitial_balance() {
    return initial_balance;
  }

  public void setInitial_balance(BigDecimal initial_balance) {
    this.initial_balance = initial_balance;
  }

  public BigDecimal getLimit() {
    return limit;
  }

  public void setLimit(BigDecimal limit) {
    this.limit = limit;
  }

  public String getModified() {
    return modified;
  }

  public void setModified(String modified) {
    this.modified = modified;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Integer getOrder() {
    return order;
  }

  public void setOrder(Integer order) {
    this.order = order;
  }

  public Status getStatus() {
    return status;
  }

  public void setStatus(Status status) {
    this.status = status;
  }

  public enum Status {
    @JsonFieldName("active")
    ACTIVE("active"),
    @JsonFieldName("inactive")
    INACTIVE("inactive"),
    @JsonFieldName("archived")
    ARCHIVED("archived");
    /**
     * Filled in the static block below once all three constants exist, because an enum constructor
     * cannot touch a static field of its own enum.
     */
    private final static Map<String, Status> CONSTANTS = new HashMap<String, Status>();
    static {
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
      // The lookup is exact and case-sensitive: "archived" gives ARCHIVED, while "Archived"
      // throws.
      Status constant = CONSTANTS.get(value);
      if (constant == null) {
        throw new IllegalArgumentException(value);
      } else {
        return constant;
      }
    }

    @Override
    public String toString() {
      // Returns the wire string, so concatenating a Status gives "active", not the constant name
      // ACTIVE.
      return this.value;
    }

    public String value() {
      return this.value;
    }

  }

}
