package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * The review an entry belongs to, with the kind of review.
 */
public class EntryReview implements Serializable {
  @JsonFieldName("id")
  private String id;
  @JsonFieldName("type")
  private ReviewType type;

  public EntryReview() {
    super();
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public ReviewType getType() {
    return type;
  }

  public void setType(ReviewType type) {
    this.type = type;
  }

}
