/*
 * Models how a pro subscription was paid as one JSON field, provider, whose string values map onto
 * the Provider constants. Provider keeps each constant's wire string and indexes the constants by
 * that string when the enum is loaded. It uses the same string for both toString and value, so
 * value and fromValue round-trip.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * How a pro subscription was paid.
 */
public class UserProPayment implements Serializable {
  @JsonFieldName("provider")
  private Provider provider;

  public UserProPayment() {
    super();
  }

  public Provider getProvider() {
    return provider;
  }

  public void setProvider(Provider provider) {
    this.provider = provider;
  }

  public enum Provider {
    @JsonFieldName("google")
    GOOGLE("google"),
    @JsonFieldName("apple")
    APPLE("apple"),
    @JsonFieldName("amazon")
    AMAZON("amazon"),
    @JsonFieldName("microsoft")
    MICROSOFT("microsoft"),
    @JsonFieldName("paypal")
    PAYPAL("paypal"),
    @JsonFieldName("adyen")
    ADYEN("adyen"),
    @JsonFieldName("bitpay")
    BITPAY("bitpay"),
    @JsonFieldName("g2s")
    G_2_S("g2s"),
    @JsonFieldName("unknown")
    UNKNOWN("unknown");
    /**
     * Filled by the static block below, which runs after every constant has been built. The keys
     * are the exact lowercase wire strings, so lookup is case-sensitive: "google" finds GOOGLE but
     * "Google" does not.
     */
    private final static Map<String, Provider> CONSTANTS = new HashMap<String, Provider>();
    static {
      for (Provider c : values()) {
        CONSTANTS.put(c.value, c);
      }
    }

    private final String value;

    private Provider(String value) {
      this.value = value;
    }

    /**
     * An unknown value, or null, throws IllegalArgumentException carrying that value.
     */
    public static Provider fromValue(String value) {
      Provider constant = CONSTANTS.get(value);
      if (constant == null) {
        throw new IllegalArgumentException(value);
      } else {
        return constant;
      }
    }

    /**
     * Gives the wire string, so G_2_S prints as "g2s" rather than as its constant name.
     */
    @Override
    public String toString() {
      return this.value;
    }

    public String value() {
      return this.value;
    }

  }

}
