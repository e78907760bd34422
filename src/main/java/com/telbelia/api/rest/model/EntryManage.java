package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * A bulk change of entries for /entries/manage: the entries selected by with get the values in
 * set.
 */
public class EntryManage implements Serializable {
  @JsonFieldName("with")
  private With with;
  @JsonFieldName("set")
  private Set set;

  public EntryManage() {
    super();
  }

  public Set getSet() {
    return set;
  }

  public void setSet(Set set) {
    this.set = set;
  }

  public With getWith() {
    return with;
  }

  public void setWith(With with) {
    this.with = with;
  }

}
