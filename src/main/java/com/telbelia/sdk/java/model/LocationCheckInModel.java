/*
 * Carries a check-in: the venue id, a shout text and a list of broadcast strings, each under its
 * JSON name. broadcast has a setter but no getter, and the venue accessors keep the underscored
 * JSON name.
 */
package com.telbelia.sdk.java.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.List;

/**
 * A check-in at a venue.
 */
public class LocationCheckInModel implements Serializable {
  @JsonFieldName("venue_id")
  private String venue_id;
  @JsonFieldName("shout")
  private String shout;
  @JsonFieldName("broadcast")
  private List<String> broadcast;

  public LocationCheckInModel() {
    super();
  }

  public String getShout() {
    return shout;
  }

  public void setShout(String shout) {
    this.shout = shout;
  }

  public void setBroadcast(List<String> broadcast) {
    this.broadcast = broadcast;
  }

  public String getVenue_id() {
    return venue_id;
  }

  public void setVenue_id(String venue_id) {
    this.venue_id = venue_id;
  }

}
