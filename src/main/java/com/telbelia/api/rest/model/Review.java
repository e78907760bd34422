/*
 * Carries one review record as mutable state, built empty by the no-argument constructor and
 * filled field by field. Each choice comes paired with its list of options: type with types, match
 * with matches, and account with accounts. The id and deleted accessors override those of its
 * supertype Item, so code typed as Item can read and set them. The rest are reached only through
 * Review.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.List;

/**
 * An entry to be reviewed, as /entries/review sends and takes it: the kinds it can be resolved as,
 * the entries it may match and the accounts it may move to, and the choice made.
 */
public class Review extends Item implements Serializable {
  @JsonFieldName("id")
  private String id;
  @JsonFieldName("modified")
  private String modified;
  @JsonFieldName("deleted")
  private Boolean deleted;
  /**
   * setType accepts any ReviewType whether or not types lists it; the two fields are stored
   * separately.
   */
  @JsonFieldName("type")
  private ReviewType type;
  @JsonFieldName("types")
  private List<ReviewType> types;
  @JsonFieldName("match")
  private String match;
  @JsonFieldName("matches")
  private List<String> matches;
  /**
   * account and accounts are plain Strings, and the setters store null or empty values as given.
   */
  @JsonFieldName("account")
  private String account;
  @JsonFieldName("accounts")
  private List<String> accounts;

  public Review() {
    super();
  }

  public String getAccount() {
    return account;
  }

  public void setAccount(String account) {
    this.account = account;
  }

  public List<String> getAccounts() {
    return accounts;
  }

  public void setAccounts(List<String> accounts) {
    this.accounts = accounts;
  }

  @Override
  public Boolean getDeleted() {
    return deleted;
  }

  @Override
  public void setDeleted(Boolean deleted) {
    this.deleted = deleted;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public void setId(String id) {
    this.id = id;
  }

  public String getMatch() {
    return match;
  }

  public void setMatch(String match) {
    this.match = match;
  }

  public List<String> getMatches() {
    return matches;
  }

  public void setMatches(List<String> matches) {
    this.matches = matches;
  }

  public String getModified() {
    return modified;
  }

  public void setModified(String modified) {
    this.modified = modified;
  }

  public ReviewType getType() {
    return type;
  }

  public void setType(ReviewType type) {
    this.type = type;
  }

  public List<ReviewType> getTypes() {
    return types;
  }

  public void setTypes(List<ReviewType> types) {
    this.types = types;
  }

}
