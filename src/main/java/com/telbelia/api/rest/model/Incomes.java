/*
 * Holds an income count and sum as plain data. To get an average, divide sum by count with a
 * rounding mode, and check count first: a zero count makes the BigDecimal division throw, and a
 * null count throws when it is unboxed.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The count and sum of the incomes at a location.
 */
public class Incomes implements Serializable {
  @JsonFieldName("count")
  private Integer count;
  @JsonFieldName("sum")
  private BigDecimal sum;

  public Incomes() {
    super();
  }

  public Integer getCount() {
    return count;
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  public BigDecimal getSum() {
    return sum;
  }

  public void setSum(BigDecimal sum) {
    this.sum = sum;
  }

}
