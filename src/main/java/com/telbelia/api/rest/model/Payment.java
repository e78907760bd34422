/*
 * Holds a purchase to send: which store it came from, the billing period and the receipt, each a
 * plain field with a getter and setter. The two nested enums, Type and Period, follow one pattern.
 * Each constant stores its wire string, a static block fills a lookup table from values(),
 * fromValue reads the table back, and toString returns the wire string.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A store purchase that the app sends to /me/payments.
 */
public class Payment implements Serializable {
  /**
   * type has the single constant GOOGLE, so any other store name passed to fromValue throws
   * IllegalArgumentException.
   */
  @JsonFieldName("type")
  private Type type;
  /**
   * period is MONTHLY or YEARLY; toString gives "monthly" or "yearly", while name() gives the
   * uppercase constant name.
   */
  @JsonFieldName("period")
  private Period period;
  /**
   * receipt is a nested object and stays null until it is set; its data and signature are kept as
   * the strings given.
   */
  @JsonFieldName("receipt")
  private PaymentReceipt receipt;

  public Payment() {
    super();
  }

  public Period getPeriod() {
    return period;
  }

  public void setPeriod(Period period) {
    this.period = period;
  }

  public PaymentReceipt getReceipt() {
    return receipt;
  }

  public void setReceipt(PaymentReceipt receipt) {
    this.receipt = receipt;
  }

  public Type getType() {
    return type;
  }

  public void setType(Type type) {
    this.type = type;
  }

  public enum Type {
    @JsonFieldName("google")
    GOOGLE("google");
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

  public enum Period {
    @JsonFieldName("monthly")
    MONTHLY("monthly"),
    @JsonFieldName("yearly")
    YEARLY("yearly");
    private final static Map<String, Period> CONSTANTS = new HashMap<String, Period>();
    static {
      for (Period c : values()) {
        CONSTANTS.put(c.value, c);
      }
    }

    private final String value;

    private Period(String value) {
      this.value = value;
    }

    /**
     * An unknown value, or null, throws IllegalArgumentException carrying that value.
     */
    public static Period fromValue(String value) {
      Period constant = CONSTANTS.get(value);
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
