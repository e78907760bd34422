package com.telbelia.api.rest.model;

import java.io.Serializable;

/**
 * A payload that the API addresses by its own id, e.g. "/entries" plus "/" and the id. Each
 * subclass declares the id and deleted fields itself, so the JSON setup sees each name once.
 */
public abstract class Item implements Serializable {

  public Item() {
    super();
  }

  public abstract Boolean getDeleted();

  public abstract String getId();

  public abstract void setDeleted(Boolean deleted);

  public abstract void setId(String id);

  /**
   * Item has no fields of its own, so two items of the same class match here when they carry the
   * same id (an item without an id matches only itself), and a subclass may compare its other
   * fields too.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    return (other != null) && (other.getClass() == this.getClass())
        && (getId() != null) && getId().equals(((Item) other).getId());
  }

  @Override
  public int hashCode() {
    return 1;
  }

  /**
   * Gives the class name, the identity hash and an empty field list, e.g. "x.Entry@1b6d3586[]".
   */
  @Override
  public String toString() {
    return getClass().getName() + '@' + Integer.toHexString(java.lang.System.identityHashCode(this)) + "[]";
  }

}
