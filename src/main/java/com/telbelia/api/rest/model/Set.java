/*
 * Holds the account value given to the selected entries. In this package the simple name Set means
 * this class, even in a file that imports java.util.*.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * The values /entries/manage gives the selected entries.
 */
public class Set implements Serializable {
  @JsonFieldName("account")
  private String account;

  public Set() {
    super();
  }

  public String getAccount() {
    return account;
  }

  public void setAccount(String account) {
    this.account = account;
  }

}
