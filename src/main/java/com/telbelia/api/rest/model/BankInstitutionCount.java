/*
 * Wraps the single count value of a response; it is an Integer, so it can be null when unset.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * How many banks /bank/institutions/count finds.
 */
public class BankInstitutionCount implements Serializable {
  @JsonFieldName("count")
  private Integer count;

  public BankInstitutionCount() {
    super();
  }

  public Integer getCount() {
    return count;
  }

  public void setCount(Integer count) {
    this.count = count;
  }

}
