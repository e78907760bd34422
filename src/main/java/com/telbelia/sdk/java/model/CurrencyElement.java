/*
 * Holds one currency's code, name, symbol and precision under those JSON names. precision is a
 * boxed Integer, so it can be null, and callers that unbox it must check first. code has a setter
 * so it can be filled in after the rest.
 */
package com.telbelia.sdk.java.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * A currency as /currencies sends it, keyed by code; the code is copied in after reading.
 */
public class CurrencyElement implements Serializable {
  @JsonFieldName("code")
  private String code;
  @JsonFieldName("name")
  private String name;
  @JsonFieldName("symbol")
  private String symbol;
  @JsonFieldName("precision")
  private Integer precision;

  public CurrencyElement() {
    super();
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Integer getPrecision() {
    return precision;
  }

  public void setPrecision(Integer precision) {
    this.precision = precision;
  }

  public String getSymbol() {
    return symbol;
  }

  public void setSymbol(String symbol) {
    this.symbol = symbol;
  }

}
