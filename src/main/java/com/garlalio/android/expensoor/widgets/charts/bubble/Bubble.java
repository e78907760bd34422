/*
 * Holds one chart item as a dyn4j physics Body together with its display data (id, name, amount
 * text, numeric value, expense count, color) and two UI flags. Three constructors build different
 * bodies: a data-only body with no fixture, a rectangular body of infinite mass, and a circular
 * body of normal mass that takes part in the simulation. After construction the getters and
 * setters only change the data fields, and the physics state is left to dyn4j.
 */
package com.garlalio.android.expensoor.widgets.charts.bubble;

import java.math.BigDecimal;

import org.dyn4j.dynamics.Body;
import org.dyn4j.geometry.Circle;
import org.dyn4j.geometry.MassType;
import org.dyn4j.geometry.Rectangle;
import org.dyn4j.geometry.Vector2;

public class Bubble extends Body {

  private String id;
  private String name;
  private int color;
  private String amount;
  private BigDecimal value;
  private long numberOfExpenses;

  private boolean selected;
  private boolean clicked;

  /**
   * Adds no fixture and sets no mass or position, so this body only carries data until a shape is
   * attached elsewhere.
   */
  public Bubble(String id, String name, BigDecimal value, long numberOfExpenses) {
    this.id = id;
    this.name = name;
    this.value = value;
    this.numberOfExpenses = numberOfExpenses;
  }

  /**
   * Infinite mass keeps this rectangle fixed when circles push against it; the rectangle is
   * centered on (x, y) after the translation.
   */
  public Bubble(float x, float y, float width, float height) {
    setMass(MassType.INFINITE);
    translate(new Vector2(x, y));
    addFixture(new Rectangle(width, height));
  }

  public Bubble(float x, float y, float radius, float density, int color, String id, String name,
      String amount, BigDecimal value, long numberOfExpenses) {
    // With radius zero or negative nothing is set: the body has no fixture, and color, flags and
    // all data fields keep their defaults (0, false, null).
    if (radius > 0) {
      // Friction is 0.08 and restitution is 0.01, so bubbles slide and barely bounce; the mass is
      // computed from this fixture, so setMass must follow addFixture.
      addFixture(new Circle(radius), density, 0.08, 0.01);
      setMass(MassType.NORMAL);

      translate(x, y);

      setLinearVelocity(0.0, 0.0);

      this.color = color;

      this.selected = false;
      this.clicked = false;

      this.id = id;
      this.name = name;
      this.amount = amount;
      this.value = value;
      this.numberOfExpenses = numberOfExpenses;
    }
  }

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public void selected() {
    selected = true;
  }

  public void clear() {
    selected = false;
  }

  public boolean isSelected() {
    return selected;
  }

  public boolean isClicked() {
    return clicked;
  }

  /**
   * Unlike selected(), this toggles, so two calls restore the previous state.
   */
  public void clicked() {
    clicked = !clicked;
  }

  public String getID() {
    return id;
  }

  public void setID(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getAmount() {
    return amount;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public BigDecimal getValue() {
    return value;
  }

  public void setValue(BigDecimal value) {
    this.value = value;
  }

  public long getNumberOfExpenses() {
    return numberOfExpenses;
  }

  public void setNumberOfExpenses(long numberOfExpenses) {
    this.numberOfExpenses = numberOfExpenses;
  }
}
