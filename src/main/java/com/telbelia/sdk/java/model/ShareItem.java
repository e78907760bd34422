/*
 * Carries one share: an id, the target service as a Social value under the JSON name to, and a
 * message text. The fields start null and are set one by one through the setters; nothing here
 * checks them.
 */
package com.telbelia.sdk.java.model;

import com.telbelia.api.rest.model.Social;
import json.JsonFieldName;

import java.io.Serializable;

/**
 * A share of a statement on a social service.
 */
public class ShareItem implements Serializable {
  @JsonFieldName("id")
  private String id;
  @JsonFieldName("to")
  private Social to;
  @JsonFieldName("message")
  private String message;

  public ShareItem() {
    super();
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public Social getTo() {
    return to;
  }

  public void setTo(Social to) {
    this.to = to;
  }

}
