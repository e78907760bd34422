/*
 * Holds where an export's file lives, plus its size. equals and hashCode look only at path and
 * filename, so two instances with the same location but different sizes are equal.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;

/**
 * Where the file of an export is: path plus filename gives its URL.
 */
public class ExportData implements Serializable {
  @JsonFieldName("path")
  private String path;
  @JsonFieldName("filename")
  private String filename;
  @JsonFieldName("filesize")
  private long filesize;

  public ExportData() {
    super();
  }

  public String getFilename() {
    return filename;
  }

  public void setFilename(String filename) {
    this.filename = filename;
  }

  /** The file's size in bytes; 0 when the server does not tell it. */
  public long getFilesize() {
    return filesize;
  }

  public void setFilesize(long filesize) {
    this.filesize = filesize;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if ((other instanceof ExportData) == false) {
      return false;
    }
    ExportData rhs = ((ExportData) other);
    // Each field counts as equal when both sides are the same reference, including both null, or
    // when the left one is non-null and equals the right.
    return ((this.path == rhs.path) || ((this.path != null) && this.path.equals(rhs.path)))
        && ((this.filename == rhs.filename) || ((this.filename != null) && this.filename.equals(rhs.filename)));
  }

  @Override
  public int hashCode() {
    // Builds a 31-based hash over path and then filename, with null counted as 0. With both fields
    // null the result is 31 * (31 * 1 + 0) + 0 = 961.
    int result = 1;
    result = ((31 * result) + ((this.path == null) ? 0 : this.path.hashCode()));
    result = ((31 * result) + ((this.filename == null) ? 0 : this.filename.hashCode()));
    return result;
  }

}
