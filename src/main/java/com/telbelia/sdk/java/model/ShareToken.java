/*
 * Pairs a service name with that service's token string, both under matching JSON names;
 * TokenEndpoint uses it as its model.
 */
package com.telbelia.sdk.java.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * A social service's token, for sharing through it.
 */
public class ShareToken implements Serializable {
  @JsonFieldName("service")
  private String service;
  @JsonFieldName("token")
  private String token;

  public ShareToken() {
    super();
  }

  public String getService() {
    return service;
  }

  public void setService(String service) {
    this.service = service;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

}
