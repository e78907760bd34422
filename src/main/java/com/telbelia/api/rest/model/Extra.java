package com.telbelia.api.rest.model;


import java.io.Serializable;

/**
 * A user's free-form extra data.
 */
public class Extra implements Serializable {

  public Extra() {
    super();
  }

}
