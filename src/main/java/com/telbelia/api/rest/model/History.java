/*
 * Holds one budget period as plain data: a no-argument constructor and a getter and setter for
 * each field, with each field's JSON key given in @JsonFieldName. Nothing is computed or checked
 * here, so values come out exactly as they were set. Amounts are BigDecimal, so decimal sums stay
 * exact. Every field is a wrapper or reference type, so a key missing from the body leaves its
 * field null rather than 0.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One period of a budget as /budgets/{id}/history sends it.
 */
public class History implements Serializable {
  @JsonFieldName("budget_id")
  private String budget_id;
  @JsonFieldName("amount")
  private BigDecimal amount;
  @JsonFieldName("planned")
  private BigDecimal planned;
  /**
   * from and to mark the period's bounds and are kept as strings; nothing here parses them, so any
   * ordering or date check is left to the caller.
   */
  @JsonFieldName("from")
  private String from;
  @JsonFieldName("to")
  private String to;
  @JsonFieldName("limit")
  private BigDecimal limit;
  @JsonFieldName("limit_planned")
  private BigDecimal limit_planned;
  @JsonFieldName("rollover_amount")
  private BigDecimal rollover_amount;
  @JsonFieldName("rollover_amount_planned")
  private BigDecimal rollover_amount_planned;

  public History() {
    super();
  }

  public BigDecimal getAmount() {
    return amount;
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  public String getBudget_id() {
    return budget_id;
  }

  public void setBudget_id(String budget_id) {
    this.budget_id = budget_id;
  }

  public String getFrom() {
    return from;
  }

  public void setFrom(String from) {
    this.from = from;
  }

  public BigDecimal getLimit() {
    return limit;
  }

  public void setLimit(BigDecimal limit) {
    this.limit = limit;
  }

  public BigDecimal getLimit_planned() {
    return limit_planned;
  }

  public void setLimit_planned(BigDecimal limit_planned) {
    this.limit_planned = limit_planned;
  }

  public BigDecimal getPlanned() {
    return planned;
  }

  public void setPlanned(BigDecimal planned) {
    this.planned = planned;
  }

  public BigDecimal getRollover_amount() {
    return rollover_amount;
  }

  public void setRollover_amount(BigDecimal rollover_amount) {
    this.rollover_amount = rollover_amount;
  }

  public BigDecimal getRollover_amount_planned() {
    return rollover_amount_planned;
  }

  public void setRollover_amount_planned(BigDecimal rollover_amount_planned) {
    this.rollover_amount_planned = rollover_amount_planned;
  }

  public String getTo() {
    return to;
  }

  public void setTo(String to) {
    this.to = to;
  }

}
