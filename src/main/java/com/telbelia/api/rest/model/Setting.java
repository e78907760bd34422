/*
 * Carries one setting as mutable state: id and deleted override the accessors of its supertype
 * Item, modified and value are plain Strings, and the no-argument constructor leaves all four
 * null.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * One user setting as /me/settings sends and takes it.
 */
public class Setting extends Item implements Serializable {
  @JsonFieldName("id")
  private String id;
  @JsonFieldName("modified")
  private String modified;
  @JsonFieldName("deleted")
  private Boolean deleted;
  /**
   * value stays a raw String; nothing here parses or checks it.
   */
  @JsonFieldName("value")
  private String value;

  public Setting() {
    super();
  }

  @Override
  public Boolean getDeleted() {
    return deleted;
  }

  @Override
  public void setDeleted(Boolean deleted) {
    this.deleted = deleted;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public void setId(String id) {
    this.id = id;
  }

  public String getModified() {
    return modified;
  }

  public void setModified(String modified) {
    this.modified = modified;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

}
