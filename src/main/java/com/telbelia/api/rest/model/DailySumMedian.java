package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The median daily sum of an account's expenses, inside an account payload.
 */
public class DailySumMedian implements Serializable {
  @JsonFieldName("expenses")
  private BigDecimal expenses;

  public DailySumMedian() {
    super();
  }

  public BigDecimal getExpenses() {
    return expenses;
  }

  public void setExpenses(BigDecimal expenses) {
    this.expenses = expenses;
  }

}
