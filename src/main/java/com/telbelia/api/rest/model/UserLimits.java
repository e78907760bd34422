/*
 * Holds nine Boolean flags, one per feature, each read and replaced through its own getter and
 * setter. The no-argument constructor sets none of them, so any flag the data does not carry stays
 * null.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * What the user may use: a false flag means that feature is limited.
 */
public class UserLimits implements Serializable {
  /**
   * Each flag has three states, true, false or null. A test such as if (limits.getBank()) unboxes
   * and throws NullPointerException on null, so null needs its own check or Boolean.TRUE.equals.
   */
  @JsonFieldName("accounts")
  private Boolean accounts;
  @JsonFieldName("budgets")
  private Boolean budgets;
  @JsonFieldName("images")
  private Boolean images;
  @JsonFieldName("reminders")
  private Boolean reminders;
  @JsonFieldName("repeats")
  private Boolean repeats;
  /**
   * pro_share keeps its underscore in the accessors, getPro_share and setPro_share.
   */
  @JsonFieldName("pro_share")
  private Boolean pro_share;
  @JsonFieldName("passcode")
  private Boolean passcode;
  @JsonFieldName("export")
  private Boolean export;
  @JsonFieldName("bank")
  private Boolean bank;

  public UserLimits() {
    super();
  }

  /**
   * Accessors run in alphabetical order, not in field order.
   */
  public Boolean getAccounts() {
    return accounts;
  }

  public void setAccounts(Boolean accounts) {
    this.accounts = accounts;
  }

  public Boolean getBank() {
    return bank;
  }

  public void setBank(Boolean bank) {
    this.bank = bank;
  }

  public Boolean getBudgets() {
    return budgets;
  }

  public void setBudgets(Boolean budgets) {
    this.budgets = budgets;
  }

  public Boolean getExport() {
    return export;
  }

  public void setExport(Boolean export) {
    this.export = export;
  }

  public Boolean getImages() {
    return images;
  }

  public void setImages(Boolean images) {
    this.images = images;
  }

  public Boolean getPasscode() {
    return passcode;
  }

  public void setPasscode(Boolean passcode) {
    this.passcode = passcode;
  }

  public Boolean getPro_share() {
    return pro_share;
  }

  public void setPro_share(Boolean pro_share) {
    this.pro_share = pro_share;
  }

  public Boolean getReminders() {
    return reminders;
  }

  public void setReminders(Boolean reminders) {
    this.reminders = reminders;
  }

  public Boolean getRepeats() {
    return repeats;
  }

  public void setRepeats(Boolean repeats) {
    this.repeats = repeats;
  }

}
