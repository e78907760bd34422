package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.List;

/**
 * The split of an entry: its parent entry or its child entries, by id.
 */
public class EntrySplit implements Serializable {
  @JsonFieldName("parent")
  private String parent;
  @JsonFieldName("children")
  private List<String> children;

  public EntrySplit() {
    super();
  }

  public List<String> getChildren() {
    return children;
  }

  public void setChildren(List<String> children) {
    this.children = children;
  }

  public String getParent() {
    return parent;
  }

  public void setParent(String parent) {
    this.parent = parent;
  }

}
