/*
 * Holds one image record. As an Item it supplies its own id and deleted fields through the
 * overridden accessors, and it inherits Item's equals, so two Image objects with the same non-null
 * id are equal even if their path or status differ. Status is a nested enum whose constants carry
 * their wire strings and map back through a lookup table that is filled once, when the enum class
 * loads.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * An image as /images sends it; files are uploaded as multipart.
 */
public class Image extends Item implements Serializable {
  @JsonFieldName("id")
  private String id;
  @JsonFieldName("modified")
  private String modified;
  @JsonFieldName("deleted")
  private Boolean deleted;
  @JsonFieldName("path")
  private String path;
  @JsonFieldName("filename")
  private String filename;
  /**
   * Each Status constant carries its lowercase wire string, and toString returns that string, so
   * "Status: " + UPLOADED gives "Status: uploaded".
   */
  @JsonFieldName("status")
  private Status status;
  @JsonFieldName("type")
  private String type;

  public Image() {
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

  public String getFilename() {
    return filename;
  }

  public void setFilename(String filename) {
    this.filename = filename;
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

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public Status getStatus() {
    return status;
  }

  public void setStatus(Status status) {
    this.status = status;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public enum Status {
    @JsonFieldName("new")
    NEW("new"),
    @JsonFieldName("uploaded")
    UPLOADED("uploaded"),
    @JsonFieldName("error")
    ERROR("error"),
    @JsonFieldName("deleting")
    DELETING("deleting");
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

    @Override
    public String toString() {
      return this.value;
    }

    public String value() {
      return this.value;
    }

  }

}
