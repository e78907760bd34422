package com.telbelia.sdk.java.model;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * A user's free-form extra data: the JSON object itself, kept whole in values.
 */
public class Extra extends com.telbelia.api.rest.model.Extra implements Serializable {
  private JsonObject values = new JsonObject();

  public Extra() {
    super();
  }

  public JsonObject getValues() {
    return values;
  }

  public void setValues(JsonObject values) {
    this.values = values;
  }

}
