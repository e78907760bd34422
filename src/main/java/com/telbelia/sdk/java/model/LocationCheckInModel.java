package com.telbelia.sdk.java.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * A check-in at a venue.
 */
public class LocationCheckInModel implements Serializable {
  @JsonFieldName("venue_id")
  private String venue_id;
  @JsonFieldName("shout")
  private String shout;

  public LocationCheckInModel() {
    super();
  }

  public String getShout() {
    return shout;
  }

  public void setShout(String shout) {
    this.shout = shout;
  }

  public String getVenue_id() {
    return venue_id;
  }

  public void setVenue_id(String venue_id) {
    this.venue_id = venue_id;
  }

}
