package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * How many entries use a category or tag.
 */
public class Counts implements Serializable {
  @JsonFieldName("entries")
  private Integer entries;

  public Counts() {
    super();
  }

  public Integer getEntries() {
    return entries;
  }

  public void setEntries(Integer entries) {
    this.entries = entries;
  }

}
