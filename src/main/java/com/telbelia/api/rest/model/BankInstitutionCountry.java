package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * A country as /bank/countries sends it.
 */
public class BankInstitutionCountry implements Serializable {
  @JsonFieldName("code")
  private String code;
  @JsonFieldName("name")
  private String name;
  @JsonFieldName("logo")
  private String logo;
  @JsonFieldName("api")
  private Boolean api;

  public BankInstitutionCountry() {
    super();
  }

  public Boolean getApi() {
    return api;
  }

  public void setApi(Boolean api) {
    this.api = api;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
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

  /**
   * True when the country's banks connect through the API; a missing flag counts as false.
   */
  public boolean hasApi() {
    return Boolean.TRUE.equals(api);
  }

}
