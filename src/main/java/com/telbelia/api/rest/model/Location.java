/*
 * Holds one location record, with its coordinates and nested expense and income totals, as plain
 * fields with getters and setters. It extends Item and overrides the id and deleted accessors with
 * fields of its own, so equality comes from Item: two Location objects match when their classes
 * and non-null ids match, whatever their names or totals. Item's hashCode is the same for every
 * item, so equal items always share a hash code.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A location as /entries/locations sends and takes it, with the entry totals there.
 */
public class Location extends Item implements Serializable {
  @JsonFieldName("id")
  private String id;
  @JsonFieldName("modified")
  private String modified;
  @JsonFieldName("deleted")
  private Boolean deleted;
  @JsonFieldName("venue_id")
  private String venue_id;
  @JsonFieldName("name")
  private String name;
  @JsonFieldName("address")
  private String address;
  @JsonFieldName("city")
  private String city;
  /**
   * Coordinates are BigDecimal, so the digits sent are kept exactly. Compare them with compareTo,
   * because equals also compares scale and treats 48.1 and 48.10 as different.
   */
  @JsonFieldName("latitude")
  private BigDecimal latitude;
  @JsonFieldName("longitude")
  private BigDecimal longitude;
  /**
   * expenses and incomes are nested objects and stay null when the body leaves them out, so check
   * them before reading their counts or sums.
   */
  @JsonFieldName("expenses")
  private Expenses expenses;
  @JsonFieldName("incomes")
  private Incomes incomes;

  public Location() {
    super();
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  @Override
  public Boolean getDeleted() {
    return deleted;
  }

  @Override
  public void setDeleted(Boolean deleted) {
    this.deleted = deleted;
  }

  public Expenses getExpenses() {
    return expenses;
  }

  public void setExpenses(Expenses expenses) {
    this.expenses = expenses;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public void setId(String id) {
    this.id = id;
  }

  public Incomes getIncomes() {
    return incomes;
  }

  public void setIncomes(Incomes incomes) {
    this.incomes = incomes;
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

  public String getModified() {
    return modified;
  }

  public void setModified(String modified) {
    this.modified = modified;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getVenue_id() {
    return venue_id;
  }

  public void setVenue_id(String venue_id) {
    this.venue_id = venue_id;
  }

}
