/*
 * Holds one export request and its result as a bean, with each field tagged with its JSON key and
 * reached through plain accessors. The request side names the kind, period, resources, formats and
 * filters; the result side is status, seen and data. The nested Status enum has only generating
 * and generated, and converts them to and from wire strings. Nothing here ties data to status.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An export as /exports sends and takes it. data is set once the file is generated.
 */
public class Export extends Item implements Serializable {
  /**
   * id and deleted back the Item accessors overridden below, so generic Item code reads this
   * export's values.
   */
  @JsonFieldName("id")
  private String id;
  @JsonFieldName("modified")
  private String modified;
  @JsonFieldName("deleted")
  private Boolean deleted;
  @JsonFieldName("type")
  private ExportType type;
  /**
   * from and to are raw strings, neither parsed nor checked, so a range with from after to is kept
   * as given.
   */
  @JsonFieldName("from")
  private String from;
  @JsonFieldName("to")
  private String to;
  /**
   * resources and formats are stored by reference. A duplicate format in the list is kept, since
   * nothing here removes repeats.
   */
  @JsonFieldName("resources")
  private List<Resource> resources;
  @JsonFieldName("formats")
  private List<Format> formats;
  @JsonFieldName("filters")
  private ExportFilters filters;
  /**
   * created is a Date, unlike from, to and modified, which stay strings.
   */
  @JsonFieldName("created")
  private Date created;
  @JsonFieldName("status")
  private Status status;
  @JsonFieldName("seen")
  private Boolean seen;
  @JsonFieldName("data")
  private ExportData data;

  public Export() {
    super();
  }

  public Date getCreated() {
    return created;
  }

  public void setCreated(Date created) {
    this.created = created;
  }

  public ExportData getData() {
    return data;
  }

  public void setData(ExportData data) {
    this.data = data;
  }

  @Override
  public Boolean getDeleted() {
    return deleted;
  }

  @Override
  public void setDeleted(Boolean deleted) {
    this.deleted = deleted;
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

  public String getFrom() {
    return from;
  }

  public void setFrom(String from) {
    this.from = from;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public void setId(String id) {
    this.id = id;
  }

  public String getModified() {
    return modified;
  }

  public void setModified(String modified) {
    this.modified = modified;
  }

  public List<Resource> getResources() {
    return resources;
  }

  public void setResources(List<Resource> resources) {
    this.resources = resources;
  }

  public Boolean getSeen() {
    return seen;
  }

  public void setSeen(Boolean seen) {
    this.seen = seen;
  }

  public Status getStatus() {
    return status;
  }

  public void setStatus(Status status) {
    this.status = status;
  }

  public String getTo() {
    return to;
  }

  public void setTo(String to) {
    this.to = to;
  }

  public ExportType getType() {
    return type;
  }

  public void setType(ExportType type) {
    this.type = type;
  }

  public enum Status {
    @JsonFieldName("generating")
    GENERATING("generating"),
    @JsonFieldName("generated")
    GENERATED("generated");
    /**
     * Only two keys exist, so fromValue on any other status string throws IllegalArgumentException
     * carrying that string.
     */
    private final static Map<String, Status> CONSTANTS = new HashMap<String, Status>();
    static {
      for (Status c : values()) {
        CONSTANTS.put(c.value, c);
      }
    }

    private final String value;

    private Status(String value) {
      this.value = value;
    }

    /**
     * An unknown value, or null, throws IllegalArgumentException carrying that value.
     */
    public static Status fromValue(String value) {
      Status constant = CONSTANTS.get(value);
      if (constant == null) {
        throw new IllegalArgumentException(value);
      } else {
        return constant;
      }
    }

    /**
     * Gives "generating" or "generated", the wire form, rather than the constant name.
     */
    @Override
    public String toString() {
      return this.value;
    }

    public String value() {
      return this.value;
    }

  }

}
