package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * What the app needs to log in to a bank again: the provider and its connect URL.
 */
public class BankConnectionCredentials implements Serializable {
  @JsonFieldName("provider")
  private BankProvider provider;
  @JsonFieldName("connect_url")
  private String connect_url;

  public BankConnectionCredentials() {
    super();
  }

  public String getConnect_url() {
    return connect_url;
  }

  public void setConnect_url(String connect_url) {
    this.connect_url = connect_url;
  }

  public BankProvider getProvider() {
    return provider;
  }

  public void setProvider(BankProvider provider) {
    this.provider = provider;
  }

}
