/*
 * Carries the message string of a failed bank connection under the message key; the field is null
 * until set.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * The error of a bank connection.
 */
public class BankConnectionError implements Serializable {
  @JsonFieldName("message")
  private String message;

  public BankConnectionError() {
    super();
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

}
