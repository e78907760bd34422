/*
 * Holds a currency code and its rate. When converting, BigDecimal division needs a scale or a
 * MathContext, because 1 divided by 3 has no exact decimal form and otherwise throws
 * ArithmeticException.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The exchange rate of one currency as /rates sends it.
 */
public class Rate implements Serializable {
  @JsonFieldName("code")
  private String code;
  @JsonFieldName("rate")
  private BigDecimal rate;

  public Rate() {
    super();
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public BigDecimal getRate() {
    return rate;
  }

  public void setRate(BigDecimal rate) {
    this.rate = rate;
  }

}
