/*
 * Describes one bank for listing and connecting. Id, name, logo and country are plain strings, the
 * provider field names the service that handles the bank, and a URL is used to start a connection.
 * Each field maps to its JSON key by JsonFieldName and stays null until filled.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * A bank as /bank/institutions sends it.
 */
public class BankInstitution implements Serializable {
  @JsonFieldName("id")
  private String id;
  @JsonFieldName("name")
  private String name;
  @JsonFieldName("logo")
  private String logo;
  @JsonFieldName("country")
  private String country;
  /**
   * Typed as BankProvider, so only one of that enum's four constants, or null, can be held.
   */
  @JsonFieldName("provider")
  private BankProvider provider;
  @JsonFieldName("connect_url")
  private String connect_url;

  public BankInstitution() {
    super();
  }

  public String getConnect_url() {
    return connect_url;
  }

  public void setConnect_url(String connect_url) {
    this.connect_url = connect_url;
  }

  public String getCountry() {
    return country;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getLogo() {
    return logo;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public BankProvider getProvider() {
    return provider;
  }

  public void setProvider(BankProvider provider) {
    this.provider = provider;
  }

}
