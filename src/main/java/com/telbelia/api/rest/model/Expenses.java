/*
 * Pairs a count with a sum as boxed values, so either one reads null until set. Nothing here
 * checks that the sum matches the count or that a zero count has a zero sum.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The count and sum of the expenses at a location.
 */
public class Expenses implements Serializable {
  @JsonFieldName("count")
  private Integer count;
  @JsonFieldName("sum")
  private BigDecimal sum;

  public Expenses() {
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
