/*
 * Carries the signed-in user as mutable state, built empty and filled through a getter and setter
 * per field, with no checks. Plain values sit beside nested objects: UserCurrency, UserLimits,
 * UserPro, UserMigration and Extra, each null until set, plus lists of Social and Step constants.
 * joined uses java.util.Date while modified stays a String.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The signed-in user as /me sends and takes it.
 */
public class User implements Serializable {
  @JsonFieldName("id")
  private String id;
  @JsonFieldName("modified")
  private String modified;
  @JsonFieldName("email")
  private String email;
  @JsonFieldName("first_name")
  private String first_name;
  @JsonFieldName("last_name")
  private String last_name;
  /**
   * The getter returns the stored Date itself, so calling setTime on the result changes this user.
   */
  @JsonFieldName("joined")
  private Date joined;
  @JsonFieldName("timezone")
  private String timezone;
  @JsonFieldName("country")
  private String country;
  @JsonFieldName("currency")
  private UserCurrency currency;
  /**
   * start_day and notifications are Integer wrappers: null until set, and unboxing a null into an
   * int throws NullPointerException.
   */
  @JsonFieldName("start_day")
  private Integer start_day;
  @JsonFieldName("notifications")
  private Integer notifications;
  @JsonFieldName("limits")
  private UserLimits limits;
  @JsonFieldName("pro")
  private UserPro pro;
  @JsonFieldName("social")
  private List<Social> social;
  /**
   * steps holds the top-level Step enum, not StartingStep.Step, even though both accept strings
   * such as "budget".
   */
  @JsonFieldName("steps")
  private List<Step> steps;
  /**
   * trial_eligible is a Boolean wrapper, so null, true and false are all possible values.
   */
  @JsonFieldName("trial_eligible")
  private Boolean trial_eligible;
  @JsonFieldName("migration")
  private UserMigration migration;
  @JsonFieldName("extra")
  private Extra extra;

  public User() {
    super();
  }

  public String getCountry() {
    return country;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public UserCurrency getCurrency() {
    return currency;
  }

  public void setCurrency(UserCurrency currency) {
    this.currency = currency;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public Extra getExtra() {
    return extra;
  }

  public void setExtra(Extra extra) {
    this.extra = extra;
  }

  public String getFirst_name() {
    return first_name;
  }

  public void setFirst_name(String first_name) {
    this.first_name = first_name;
  }

  /**
   * Unlike Report or Tag, User does not extend Item, so these accessors override nothing and a
   * User cannot be passed where an Item is expected.
   */
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public Date getJoined() {
    return joined;
  }

  public void setJoined(Date joined) {
    this.joined = joined;
  }

  public String getLast_name() {
    return last_name;
  }

  public void setLast_name(String last_name) {
    this.last_name = last_name;
  }

  public UserLimits getLimits() {
    return limits;
  }

  public void setLimits(UserLimits limits) {
    this.limits = limits;
  }

  public UserMigration getMigration() {
    return migration;
  }

  public void setMigration(UserMigration migration) {
    this.migration = migration;
  }

  public String getModified() {
    return modified;
  }

  public void setModified(String modified) {
    this.modified = modified;
  }

  public Integer getNotifications() {
    return notifications;
  }

  public void setNotifications(Integer notifications) {
    this.notifications = notifications;
  }

  public UserPro getPro() {
    return pro;
  }

  public void setPro(UserPro pro) {
    this.pro = pro;
  }

  /**
   * getSocial returns the stored list, so edits to it reach this user.
   */
  public List<Social> getSocial() {
    return social;
  }

  public void setSocial(List<Social> social) {
    this.social = social;
  }

  public Integer getStart_day() {
    return start_day;
  }

  public void setStart_day(Integer start_day) {
    this.start_day = start_day;
  }

  public List<Step> getSteps() {
    return steps;
  }

  public void setSteps(List<Step> steps) {
    this.steps = steps;
  }

  public String getTimezone() {
    return timezone;
  }

  public void setTimezone(String timezone) {
    this.timezone = timezone;
  }

  public Boolean getTrial_eligible() {
    return trial_eligible;
  }

  public void setTrial_eligible(Boolean trial_eligible) {
    this.trial_eligible = trial_eligible;
  }

}
