/*
 * Groups one PlanningRange per planning series, under the same four keys that PlanningItem and
 * PlanningAvg use. Each field is a nested object that stays null when its key is missing, so
 * getBalance().getMin() throws NullPointerException when balance was not sent; check each level
 * first.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * The lowest and highest value of each planning series.
 */
public class PlanningRanges implements Serializable {
  @JsonFieldName("balance")
  private PlanningRange balance;
  @JsonFieldName("expenses")
  private PlanningRange expenses;
  @JsonFieldName("incomes")
  private PlanningRange incomes;
  @JsonFieldName("networth")
  private PlanningRange networth;

  public PlanningRanges() {
    super();
  }

  public PlanningRange getBalance() {
    return balance;
  }

  public void setBalance(PlanningRange balance) {
    this.balance = balance;
  }

  public PlanningRange getExpenses() {
    return expenses;
  }

  public void setExpenses(PlanningRange expenses) {
    this.expenses = expenses;
  }

  public PlanningRange getIncomes() {
    return incomes;
  }

  public void setIncomes(PlanningRange incomes) {
    this.incomes = incomes;
  }

  public PlanningRange getNetworth() {
    return networth;
  }

  public void setNetworth(PlanningRange networth) {
    this.networth = networth;
  }

}
