/*
 * Carries the counterpart of a transfer as three nullable fields with plain accessors. The
 * Currency object is stored by reference, not copied.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * The other side of a transfer: the counterpart entry, its account and currency.
 */
public class EntryTransaction implements Serializable {
  @JsonFieldName("id")
  private String id;
  @JsonFieldName("account")
  private String account;
  /**
   * This currency is separate from the owning entry's own Currency; nothing here compares or
   * converts the two.
   */
  @JsonFieldName("currency")
  private Currency currency;

  public EntryTransaction() {
    super();
  }

  public String getAccount() {
    return account;
  }

  public void setAccount(String account) {
    this.account = account;
  }

  public Currency getCurrency() {
    return currency;
  }

  public void setCurrency(Currency currency) {
    this.currency = currency;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

}
