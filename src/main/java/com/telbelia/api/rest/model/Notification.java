/*
 * Holds one notification record: its kind, an action string, display text, a date and the usual
 * modified and deleted fields. Like the other Item subclasses it declares its own id and deleted
 * fields behind the overridden accessors, so Item.equals treats two notifications with the same
 * non-null id as equal. The nested Type enum turns the wire kind into a constant through a lookup
 * table built once when the class loads, and fromValue rejects any kind that is not listed.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A notification as /me/notifications sends it; action holds the id of the object it is about.
 */
public class Notification extends Item implements Serializable {
  @JsonFieldName("id")
  private String id;
  @JsonFieldName("modified")
  private String modified;
  @JsonFieldName("deleted")
  private Boolean deleted;
  @JsonFieldName("type")
  private Type type;
  @JsonFieldName("action")
  private String action;
  @JsonFieldName("text")
  private String text;
  /**
   * date is a java.util.Date, unlike the string modified. The getter returns the stored object
   * itself, so calling setTime on the result changes this notification.
   */
  @JsonFieldName("date")
  private Date date;

  public Notification() {
    super();
  }

  public String getAction() {
    return action;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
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

  public String getModified() {
    return modified;
  }

  public void setModified(String modified) {
    this.modified = modified;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public Type getType() {
    return type;
  }

  public void setType(Type type) {
    this.type = type;
  }

  public enum Type {
    @JsonFieldName("entry")
    ENTRY("entry"),
    @JsonFieldName("budget")
    BUDGET("budget"),
    @JsonFieldName("account")
    ACCOUNT("account"),
    @JsonFieldName("balance")
    BALANCE("balance"),
    @JsonFieldName("connection")
    CONNECTION("connection"),
    /**
     * connection and connections are separate values. A lookup for one never returns the other,
     * because the table matches whole strings exactly.
     */
    @JsonFieldName("connections")
    CONNECTIONS("connections"),
    @JsonFieldName("upgrade")
    UPGRADE("upgrade"),
    @JsonFieldName("news")
    NEWS("news"),
    /**
     * Wire values with underscores, such as add_entry, are lowercase while the constant is
     * ADD_ENTRY, so name() and toString() return different strings here.
     */
    @JsonFieldName("add_entry")
    ADD_ENTRY("add_entry"),
    @JsonFieldName("add_budget")
    ADD_BUDGET("add_budget"),
    @JsonFieldName("export")
    EXPORT("export");
    private final static Map<String, Type> CONSTANTS = new HashMap<String, Type>();
    static {
      for (Type c : values()) {
        CONSTANTS.put(c.value, c);
      }
    }

    private final String value;

    private Type(String value) {
      this.value = value;
    }

    /**
     * An unknown value, or null, throws IllegalArgumentException carrying that value.
     */
    public static Type fromValue(String value) {
      Type constant = CONSTANTS.get(value);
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
