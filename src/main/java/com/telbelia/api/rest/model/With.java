/*
 * Holds the selection sent with an entries request: a list of account strings under the JSON name
 * accounts, stored by reference as passed to the setter.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.List;

/**
 * Selects entries for /entries/manage.
 */
public class With implements Serializable {
  @JsonFieldName("accounts")
  private List<String> accounts;

  public With() {
    super();
  }

  public List<String> getAccounts() {
    return accounts;
  }

  public void setAccounts(List<String> accounts) {
    this.accounts = accounts;
  }

}
