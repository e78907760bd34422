/*
 * Holds one planning period: its from and to strings and a PlanningValue for each of four series.
 * The same four keys name the per-series ranges in PlanningRanges and the averages in PlanningAvg,
 * so the three classes line up by key.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * One period of the planning.
 */
public class PlanningItem implements Serializable {
  /**
   * from and to stay unparsed strings; nothing here checks that from comes before to.
   */
  @JsonFieldName("from")
  private String from;
  @JsonFieldName("to")
  private String to;
  @JsonFieldName("balance")
  private PlanningValue balance;
  @JsonFieldName("expenses")
  private PlanningValue expenses;
  @JsonFieldName("incomes")
  private PlanningValue incomes;
  @JsonFieldName("networth")
  private PlanningValue networth;

  public PlanningItem() {
    super();
  }

  public PlanningValue getBalance() {
    return balance;
  }

  public void setBalance(PlanningValue balance) {
    this.balance = balance;
  }

  public PlanningValue getExpenses() {
    return expenses;
  }

  public void setExpenses(PlanningValue expenses) {
    this.expenses = expenses;
  }

  public String getFrom() {
    return from;
  }

  public void setFrom(String from) {
    this.from = from;
  }

  public PlanningValue getIncomes() {
    return incomes;
  }

  public void setIncomes(PlanningValue incomes) {
    this.incomes = incomes;
  }

  public PlanningValue getNetworth() {
    return networth;
  }

  public void setNetworth(PlanningValue networth) {
    this.networth = networth;
  }

  public String getTo() {
    return to;
  }

  public void setTo(String to) {
    this.to = to;
  }

}
