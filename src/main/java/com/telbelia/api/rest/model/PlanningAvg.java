/*
 * Holds one BigDecimal average for each of four planning series, under the keys balance, expenses,
 * incomes and networth, the same keys that PlanningItem and PlanningRanges use. Nothing here
 * computes the averages; the values are stored as received and stay null when absent.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The average of each planning series.
 */
public class PlanningAvg implements Serializable {
  @JsonFieldName("balance")
  private BigDecimal balance;
  @JsonFieldName("expenses")
  private BigDecimal expenses;
  @JsonFieldName("incomes")
  private BigDecimal incomes;
  /**
   * networth is written as one word, as its JSON key spells it, and its accessors keep that
   * spelling.
   */
  @JsonFieldName("networth")
  private BigDecimal networth;

  public PlanningAvg() {
    super();
  }

  public BigDecimal getBalance() {
    return balance;
  }

  public void setBalance(BigDecimal balance) {
    this.balance = balance;
  }

  public BigDecimal getExpenses() {
    return expenses;
  }

  public void setExpenses(BigDecimal expenses) {
    this.expenses = expenses;
  }

  public BigDecimal getIncomes() {
    return incomes;
  }

  public void setIncomes(BigDecimal incomes) {
    this.incomes = incomes;
  }

  public BigDecimal getNetworth() {
    return networth;
  }

  public void setNetworth(BigDecimal networth) {
    this.networth = networth;
  }

}
