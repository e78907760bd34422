/*
 * Holds an entry's place as four independent nullable fields with plain accessors. Nothing here
 * requires that an id, a venue id or a coordinate pair be set, or that both coordinates come
 * together.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The place of an entry: a known location by id or venue id, or bare coordinates.
 */
public class EntryLocation implements Serializable {
  @JsonFieldName("id")
  private String id;
  @JsonFieldName("venue_id")
  private String venue_id;
  /**
   * Coordinates are BigDecimal, so they keep the exact decimal digits given. No range check limits
   * latitude or longitude.
   */
  @JsonFieldName("latitude")
  private BigDecimal latitude;
  @JsonFieldName("longitude")
  private BigDecimal longitude;

  public EntryLocation() {
    super();
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public BigDecimal getLatitude() {
    return latitude;
  }

  public void setLatitude(BigDecimal latitude) {
    this.latitude = latitude;
  }

  public BigDecimal getLongitude() {
    return longitude;
  }

  public void setLongitude(BigDecimal longitude) {
    this.longitude = longitude;
  }

  public String getVenue_id() {
    return venue_id;
  }

  public void setVenue_id(String venue_id) {
    this.venue_id = venue_id;
  }

}
