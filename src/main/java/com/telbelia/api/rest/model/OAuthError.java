/*
 * Holds the three strings of a failed token request's error body. Each one is null when the body
 * leaves that key out, so test error_field before matching it against a form field. No method here
 * builds a message; combining error and error_description is left to the caller.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * The error body of a failed token request; error_field names the form field at fault.
 */
public class OAuthError implements Serializable {
  @JsonFieldName("error")
  private String error;
  @JsonFieldName("error_description")
  private String error_description;
  @JsonFieldName("error_field")
  private String error_field;

  public OAuthError() {
    super();
  }

  public String getError() {
    return error;
  }

  public void setError(String error) {
    this.error = error;
  }

  public String getError_description() {
    return error_description;
  }

  public void setError_description(String error_description) {
    this.error_description = error_description;
  }

  public String getError_field() {
    return error_field;
  }

  public void setError_field(String error_field) {
    this.error_field = error_field;
  }

}
