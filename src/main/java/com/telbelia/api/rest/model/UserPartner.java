package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * A partner through which a user got pro.
 */
public class UserPartner implements Serializable {
  @JsonFieldName("name")
  private String name;

  public UserPartner() {
    super();
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

}
