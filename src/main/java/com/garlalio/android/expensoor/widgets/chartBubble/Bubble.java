/*
 * Represents one chart bubble as a dyn4j physics body that also carries its expense data and
 * display state. One constructor builds a data-only holder with no shape, which the chart reads to
 * create real bodies. Another builds a circular dynamic body with a color and a formatted amount.
 * The third builds an immovable rectangle that the chart uses as a wall. The selected flag marks a
 * bubble being dragged, while clicked flips on each tap and makes the bubble draw gray.
 */
package com.garlalio.android.expensoor.widgets.chartBubble;

import java.math.BigDecimal;

import org.dyn4j.dynamics.Body;
import org.dyn4j.geometry.Circle;
import org.dyn4j.geometry.MassType;
import org.dyn4j.geometry.Rectangle;
import org.dyn4j.geometry.Vector2;

public class Bubble extends Body
{
    private int color;
    private boolean selected;
    private boolean clicked;

    private long id;
    private String name;
    private String amount;
    private BigDecimal value;
    private long numberOfExpenses;

    /**
     * Data-only form: no fixture, mass or color is set and amount stays null, so it serves only as
     * input from which the chart builds a drawable bubble.
     */
    public Bubble(long id, String name, BigDecimal value, long numberOfExpenses) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.numberOfExpenses = numberOfExpenses;
    }

    /**
     * Wall form: infinite mass keeps it fixed under gravity, impulses and collisions. The
     * rectangle is centered on (x, y), so a wall of width w spans x - w/2 to x + w/2.
     */
    public Bubble(float x, float y, float width, float height)
    {
        this.setMass(MassType.INFINITE);
        this.translate(new Vector2(x, y));
        Rectangle polygonShape = new Rectangle(width, height);
        this.addFixture(polygonShape);
    }

    public Bubble(float x, float y, float radius, float density, int color,
                  long id, String name, String amount, BigDecimal value, long numberOfExpenses)
    {
        Circle cirShape = new Circle(radius);
        // Density scales the mass from the circle's area; friction 0.08 and restitution 0.01 let
        // bubbles slide and barely bounce.
        this.addFixture(cirShape, density, 0.08, 0.01);
        // NORMAL mass is computed from the fixtures, so it must come after the fixture is added.
        this.setMass(MassType.NORMAL);

        this.translate(x, y);
        this.setLinearVelocity(0, 0);
        this.color = color;
        this.selected = false;
        this.clicked = false;

        this.id = id;
        this.name = name;
        this.amount = amount;
        this.value = value;
        this.numberOfExpenses = numberOfExpenses;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void selected() { selected = true; }

    public void clear() { selected = false; }

    public boolean isSelected() { return selected; }

    public boolean isClicked() { return clicked; }

    /**
     * Toggles rather than sets, so a second tap on the same bubble turns the gray state off again.
     */
    public void clicked() { this.clicked = !clicked; }

    public long getID() {
        return id;
    }

    public void setID(long id) {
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
