package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * The store receipt of a purchase: the purchase data and its signature.
 */
public class PaymentReceipt implements Serializable {
  @JsonFieldName("data")
  private String data;
  @JsonFieldName("signature")
  private String signature;

  public PaymentReceipt() {
    super();
  }

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }

  public String getSignature() {
    return signature;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

}
