/*
 * Groups export filters as six independently nullable fields with plain accessors. The expense and
 * income filters each nest a category and tag object, while the account and location filters are
 * flat id lists.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.List;

/**
 * What an export or report covers. Each filter is a list of ids: plain lists include, and the
 * underscore lists exclude.
 */
public class ExportFilters implements Serializable {
  /**
   * Nothing here checks that an id appears in only one of accounts and _accounts. Both lists are
   * stored by reference as given.
   */
  @JsonFieldName("accounts")
  private List<String> accounts;
  @JsonFieldName("_accounts")
  private List<String> _accounts;
  @JsonFieldName("expenses")
  private ExportFiltersCategoriesTags expenses;
  @JsonFieldName("incomes")
  private ExportFiltersCategoriesTags incomes;
  @JsonFieldName("locations")
  private List<String> locations;
  @JsonFieldName("_locations")
  private List<String> _locations;

  public ExportFilters() {
    super();
  }

  public List<String> getAccounts() {
    return accounts;
  }

  public void setAccounts(List<String> accounts) {
    this.accounts = accounts;
  }

  /**
   * Accessors for the underscore fields keep the field name as it is, get_accounts rather than
   * getAccounts, so the include and exclude lists get different bean names.
   */
  public List<String> get_accounts() {
    return _accounts;
  }

  public void set_accounts(List<String> _accounts) {
    this._accounts = _accounts;
  }

  public ExportFiltersCategoriesTags getExpenses() {
    return expenses;
  }

  public void setExpenses(ExportFiltersCategoriesTags expenses) {
    this.expenses = expenses;
  }

  public ExportFiltersCategoriesTags getIncomes() {
    return incomes;
  }

  public void setIncomes(ExportFiltersCategoriesTags incomes) {
    this.incomes = incomes;
  }

  public List<String> getLocations() {
    return locations;
  }

  public void setLocations(List<String> locations) {
    this.locations = locations;
  }

  public List<String> get_locations() {
    return _locations;
  }

  public void set_locations(List<String> _locations) {
    this._locations = _locations;
  }

}
