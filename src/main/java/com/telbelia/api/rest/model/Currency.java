package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The currency of an account, budget or entry: its code, the rate to the main currency, and whether
 * that rate is fixed.
 */
public class Currency implements Serializable {
  @JsonFieldName("code")
  private String code;
  @JsonFieldName("rate")
  private BigDecimal rate;
  @JsonFieldName("main_rate")
  private BigDecimal main_rate;
  @JsonFieldName("fixed")
  private Boolean fixed;

  public Currency() {
    super();
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public Boolean getFixed() {
    return fixed;
  }

  public void setFixed(Boolean fixed) {
    this.fixed = fixed;
  }

  public BigDecimal getMain_rate() {
    return main_rate;
  }

  public void setMain_rate(BigDecimal main_rate) {
    this.main_rate = main_rate;
  }

  public BigDecimal getRate() {
    return rate;
  }

  public void setRate(BigDecimal rate) {
    this.rate = rate;
  }

}
