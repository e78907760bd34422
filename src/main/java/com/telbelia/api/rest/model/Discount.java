/*
 * Wraps a single BigDecimal discount with no checks or default, so it reads null until set.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The discount that /me/discount sends.
 */
public class Discount implements Serializable {
  @JsonFieldName("discount")
  private BigDecimal discount;

  public Discount() {
    super();
  }

  public BigDecimal getDiscount() {
    return discount;
  }

  public void setDiscount(BigDecimal discount) {
    this.discount = discount;
  }

}
