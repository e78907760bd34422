/*
 * Carries one category's fields as a plain bean. Each private field is tagged with its JSON key
 * and reached through a getter and setter, with no checks or defaults, so every field stays null
 * until set. The nested Type enum converts the category kind to and from its lowercase wire
 * string.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A category as /categories sends and takes it.
 */
public class Category extends Item implements Serializable {
  @JsonFieldName("id")
  private String id;
  @JsonFieldName("modified")
  private String modified;
  @JsonFieldName("deleted")
  private Boolean deleted;
  @JsonFieldName("name")
  private String name;
  @JsonFieldName("type")
  private Type type;
  @JsonFieldName("counts")
  private Counts counts;

  public Category() {
    super();
  }

  public Counts getCounts() {
    return counts;
  }

  public void setCounts(Counts counts) {
    this.counts = counts;
  }

  /**
   * These accessors implement members declared in Item, so code handling any Item reads and writes
   * this same id and deleted flag.
   */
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

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Type getType() {
    return type;
  }

  public void setType(Type type) {
    this.type = type;
  }

  public enum Type {
    @JsonFieldName("expense")
    EXPENSE("expense"),
    @JsonFieldName("income")
    INCOME("income"),
    @JsonFieldName("system")
    SYSTEM("system");
    /**
     * The static block fills this map once, after all constants exist. Lookups are exact and
     * case-sensitive, so fromValue("Expense") throws.
     */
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

    /**
     * Returns the wire string, not the constant name: SYSTEM prints as "system", and
     * fromValue(SYSTEM.toString()) gives SYSTEM back.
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
