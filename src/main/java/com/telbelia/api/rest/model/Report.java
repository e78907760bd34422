/*
 * Carries one report as mutable state: the no-argument constructor leaves every field null, and
 * each getter and setter reads or replaces one field with no checks. getId, setId, getDeleted and
 * setDeleted override methods from its supertype Item, so code typed as Item reaches them. The
 * other fields are reached only through Report. Nested parts come from ReportExport,
 * ReportInclude, ReportFrequency and ReportStatus.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.List;

/**
 * A report as /reports sends and takes it: what it holds, how often it is sent and to whom.
 */
public class Report extends Item implements Serializable {
  @JsonFieldName("id")
  private String id;
  @JsonFieldName("modified")
  private String modified;
  @JsonFieldName("deleted")
  private Boolean deleted;
  @JsonFieldName("export")
  private ReportExport export;
  @JsonFieldName("include")
  private ReportInclude include;
  /**
   * frequencies may hold several ReportFrequency constants, and the getter returns the stored
   * list, so null and an empty list stay distinct.
   */
  @JsonFieldName("frequencies")
  private List<ReportFrequency> frequencies;
  @JsonFieldName("emails")
  private List<String> emails;
  @JsonFieldName("status")
  private ReportStatus status;

  public Report() {
    super();
  }

  @Override
  public Boolean getDeleted() {
    return deleted;
  }

  @Override
  public void setDeleted(Boolean deleted) {
    this.deleted = deleted;
  }

  /**
   * Returns the stored reference, not a copy, so edits to the list change this report.
   */
  public List<String> getEmails() {
    return emails;
  }

  public void setEmails(List<String> emails) {
    this.emails = emails;
  }

  public ReportExport getExport() {
    return export;
  }

  public void setExport(ReportExport export) {
    this.export = export;
  }

  public List<ReportFrequency> getFrequencies() {
    return frequencies;
  }

  public void setFrequencies(List<ReportFrequency> frequencies) {
    this.frequencies = frequencies;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public void setId(String id) {
    this.id = id;
  }

  public ReportInclude getInclude() {
    return include;
  }

  public void setInclude(ReportInclude include) {
    this.include = include;
  }

  public String getModified() {
    return modified;
  }

  public void setModified(String modified) {
    this.modified = modified;
  }

  public ReportStatus getStatus() {
    return status;
  }

  public void setStatus(ReportStatus status) {
    this.status = status;
  }

}
