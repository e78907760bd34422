package app.physics;

import java.math.BigDecimal;

import org.dyn4j.dynamics.Body;
import org.dyn4j.geometry.Circle;
import org.dyn4j.geometry.MassType;
import org.dyn4j.geometry.Rectangle;
import org.dyn4j.geometry.Vector2;

/**
 * One row of the bubble chart: a loaded tag (name is its id, label its title, value its sum, count
 * its number of entries) and, once in the chart's world, its physics body.
 */
public class BubbleBody extends Body {
    public String name;
    public String label;
    public BigDecimal value;
    public long count;
    public String amount;
    public int color;
    /** Held by the finger: a pin joint drags it. */
    public boolean sleepable;
    /** Toggled by a tap: the tag is selected and the bubble drawn grey. */
    public boolean destroyed;

    public BubbleBody() {
    }

    /** A fixed wall: infinite mass, so collisions never move it. */
    public BubbleBody(double x, double y, double width, double height) {
        setMass(MassType.INFINITE);
        translate(new Vector2(x, y));
        addFixture(new Rectangle(width, height));
    }

    /** A bubble of the given radius for a data row; density makes mass grow with area. */
    public BubbleBody(BubbleBody row, double x, double y, double radius, double density, int color, String amount) {
        addFixture(new Circle(radius), density, 0.08, 0.01);
        setMass(MassType.NORMAL);
        translate(x, y);
        setLinearVelocity(0.0, 0.0);
        this.name = row.name;
        this.label = row.label;
        this.value = row.value;
        this.count = row.count;
        this.color = color;
        this.amount = amount;
    }
}
