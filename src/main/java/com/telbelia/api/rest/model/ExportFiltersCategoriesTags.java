/*
 * Holds four id lists for one of expenses or incomes: include and exclude pairs for categories and
 * tags. Each list may be null and is stored by reference, with no copying and no overlap check.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.List;

/**
 * The category and tag filters of expenses or incomes.
 */
public class ExportFiltersCategoriesTags implements Serializable {
  @JsonFieldName("categories")
  private List<String> categories;
  @JsonFieldName("_categories")
  private List<String> _categories;
  @JsonFieldName("tags")
  private List<String> tags;
  @JsonFieldName("_tags")
  private List<String> _tags;

  public ExportFiltersCategoriesTags() {
    super();
  }

  public List<String> getCategories() {
    return categories;
  }

  public void setCategories(List<String> categories) {
    this.categories = categories;
  }

  /**
   * get_categories and get_tags keep the underscore, so they do not clash with getCategories and
   * getTags.
   */
  public List<String> get_categories() {
    return _categories;
  }

  public void set_categories(List<String> _categories) {
    this._categories = _categories;
  }

  public List<String> getTags() {
    return tags;
  }

  public void setTags(List<String> tags) {
    this.tags = tags;
  }

  public List<String> get_tags() {
    return _tags;
  }

  public void set_tags(List<String> _tags) {
    this._tags = _tags;
  }

}
