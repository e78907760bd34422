package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * The state of a migration from the old service.
 */
public class UserMigration implements Serializable {
  @JsonFieldName("finished")
  private Boolean finished;

  public UserMigration() {
    super();
  }

  public Boolean getFinished() {
    return finished;
  }

  public void setFinished(Boolean finished) {
    this.finished = finished;
  }

}
