/*
 * Holds two optional Boolean flags, account_balances and networth, that Report keeps under
 * include. Both are null until set, and unboxing a null flag into a boolean throws
 * NullPointerException.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * What a report adds to its export.
 */
public class ReportInclude implements Serializable {
  @JsonFieldName("account_balances")
  private Boolean account_balances;
  @JsonFieldName("networth")
  private Boolean networth;

  public ReportInclude() {
    super();
  }

  /**
   * Accessors keep the underscore of the field name.
   */
  public Boolean getAccount_balances() {
    return account_balances;
  }

  public void setAccount_balances(Boolean account_balances) {
    this.account_balances = account_balances;
  }

  public Boolean getNetworth() {
    return networth;
  }

  public void setNetworth(Boolean networth) {
    this.networth = networth;
  }

}
