/*
 * Groups what a report's export contains: a list of Resource parts, a list of Format values and
 * one ExportFilters object, each null until its setter runs.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.List;

/**
 * What a report holds.
 */
public class ReportExport implements Serializable {
  @JsonFieldName("resources")
  private List<Resource> resources;
  @JsonFieldName("formats")
  private List<Format> formats;
  @JsonFieldName("filters")
  private ExportFilters filters;

  public ReportExport() {
    super();
  }

  public ExportFilters getFilters() {
    return filters;
  }

  public void setFilters(ExportFilters filters) {
    this.filters = filters;
  }

  public List<Format> getFormats() {
    return formats;
  }

  public void setFormats(List<Format> formats) {
    this.formats = formats;
  }

  /**
   * The getters return the stored lists themselves, so adding a Resource to the result adds it to
   * this export.
   */
  public List<Resource> getResources() {
    return resources;
  }

  public void setResources(List<Resource> resources) {
    this.resources = resources;
  }

}
