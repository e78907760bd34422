package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * The import state of an entry that came from a bank connection.
 */
public class EntryImport implements Serializable {
  @JsonFieldName("pending")
  private Boolean pending;

  public EntryImport() {
    super();
  }

  public Boolean getPending() {
    return pending;
  }

  public void setPending(Boolean pending) {
    this.pending = pending;
  }

}
