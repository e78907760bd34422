/*
 * Models a rigid body for a 2D physics step: it owns a list of shape fixtures, a current and an
 * initial Transform, a velocity, accumulated forces and a bit field of state flags. addFixture
 * appends a fixture and, when a world is attached, registers it in that world's broadphase map.
 * addFixture does not touch the mass, so setMass is called after fixtures change, as the
 * four-argument constructor does; setMass derives the mass, its center and the rotation disc
 * radius from every fixture. getAabb, getWorldCenter and isAtRest read what setMass stored, while
 * setAsleep and setActive edit the flag bits that isActive and toString report. equals, hashCode
 * and broadphase keys all rest on one random UUID per instance.
 */
package app.physics;

import app.core.TaggedBox;
import app.core.TaggedDispatcher;

import broadphase.FixtureEntry;
import broadphase.FixtureKey;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

import markers.MapMarker;

import org.dyn4j.geometry.AABB;
import org.dyn4j.geometry.Transform;
import org.dyn4j.geometry.Vector2;

import physics.body.BodyFixture;
import physics.body.ContactEdge;
import physics.body.FixtureWrapper;
import physics.body.World;

import physics.geometry.ConvexShape;
import physics.geometry.Mass;
import physics.geometry.Rectangle;

import resources.MessageLookup;

import numerics.Constants;

import errors.ErrorDialogHelper;

public final class Body implements MapMarker {

    /**
     * Holds BodyFixture objects in insertion order; getFixture indexes into it, and setMass and
     * the radius loop read every entry.
     */
    public final ArrayList fixtures = new ArrayList(1);
    public final Transform transform = new Transform();
    /**
     * Linear velocity: toString prints it as Velocity, setAsleep zeroes it and isAtRest requires
     * it to be zero.
     */
    public final Vector2 profile;
    public int								id;
    public String                        		label;
    /**
     * Random per instance and never reassigned, so equals and hashCode agree, and two distinct
     * bodies compare equal only if they share this value; it is also the body half of each
     * broadphase FixtureKey.
     */
    public final UUID uuid = UUID.randomUUID();
    public final double gravityScale;
    public double angularVelocity;
    public final double angularDrag;
    /**
     * Largest distance from the local mass center to any fixture, set by setMass and used to pad
     * getAabb; 0.0 when there are no fixtures.
     */
    public double rotationDiscRadius = 0.0;
    /**
     * Bit field read as 1 auto-sleep, 2 asleep, 4 active and 16 bullet, as toString labels them;
     * the no-argument constructor starts it at 5, which is auto-sleep plus active.
     */
    public int flags;
    /**
     * ContactEdge entries, scanned by isConnectedTo.
     */
    public final ArrayList contactList;
    public final ArrayList joints;
    public double linearDrag;
    /**
     * Null until the body is attached; while it is null, addFixture only appends to the list and
     * skips the broadphase.
     */
    public World world = null;
    public final Vector2 force;
    /**
     * FixtureWrapper items whose fixture vectors toString adds up; setAsleep clears them.
     */
    public final ArrayList accumulatedForces;
    /**
     * Start pose for the swept bounds in getAabb.
     */
    public final Transform initialTransform;
    public final ArrayList accumulatedTorques;

    public double sleepTime;
    public long timestamp;

    public String                      tag;
    public boolean                         anotherFlag;
    public boolean marked;
    public String note;
    public Mass mass;
    public BigDecimal density;

    /**
     * Takes its defaults from the no-argument constructor, then moves the transform to (x, y) and
     * adds one w by h rectangle with density 1.0, friction 0.2 and restitution 0.0. world is still
     * null here, so no broadphase work happens. setMass(2) runs last because mass and radius are
     * derived from the fixture list, which is empty until addFixture returns.
     */
    public Body(float x, float y, float w, float h) {
        this();
        Transform transform = this.transform;
        transform.translate((double) x, (double) y);
        this.addFixture(new Rectangle(w, h), 1.0, 0.2, 0.0);
        setMass(2);
    }

    /**
     * All three checks run before the list is touched, so a rejected fixture is never added.
     * Density must be strictly positive, while friction and restitution may be zero; each failed
     * check throws IllegalArgumentException with a looked-up message.
     */
    public BodyFixture addFixture(final ConvexShape shape, double density, double friction, double restitution)
    {
        // create the fixture and initialize
        BodyFixture fixture = new BodyFixture(shape);

        // validate the density
        if (density <= 0.0) throw new IllegalArgumentException(MessageLookup.get("dynamics.body.fixture.invalidDensity"));
        fixture.density = density;

        // validate the friction
        if (friction < 0.0) throw new IllegalArgumentException(MessageLookup.get("dynamics.body.fixture.invalidFriction"));
        fixture.friction = friction;

        // validate the restitution
        if (restitution < 0.0) throw new IllegalArgumentException(MessageLookup.get("dynamics.body.fixture.invalidRestitution"));
        fixture.restitution = restitution;

        // add the fixture to the body
        this.fixtures.add(fixture);

        // are we attached to a world?
        World world = this.world;
        if (world != null)
        {
            // if so, register the fixture with the world's broadphase
            TaggedDispatcher bvh = world.e;
            // The key pairs both UUIDs, so the same fixture on another body gets its own entry.
            FixtureKey fixtureKey = new FixtureKey(this.uuid, fixture.uuid);
            LinkedHashMap nodes = (LinkedHashMap) bvh.second;
            FixtureEntry node1 = (FixtureEntry) nodes.get(fixtureKey);
            // When the map already holds an entry for this key, the node goes through
            // bvh.removeNode and the method returns without inserting a new node.
            if (node1 != null)
            {
                bvh.removeNode(node1, this, fixture);
                return fixture;
            }
            Transform transform = this.transform;
            // The proxy box is built from the body's current transform and enlarged by EXPANSION
            // before it is stored on the node, put in the map and inserted into the tree.
            AABB aabb = fixture.shape.createAABB(transform);
            aabb.expand(TaggedBox.EXPANSION);
            FixtureEntry node = new FixtureEntry(this, fixture);
            node.proxy = aabb;
            nodes.put(fixtureKey, node);
            bvh.insertNode(node);
        }

        return fixture;
    }

    // Bounds swept by the rotation disc between the initial and the current transform.
    public AABB getAabb()
    {
        Mass mass = this.mass;
        Vector2 localCenter = mass.center;
        Vector2 v0 = this.initialTransform.getTransformed(localCenter);
        Mass mass1 = this.mass;
        Vector2 localCenter1 = mass1.center;
        Vector2 v1 = this.transform.getTransformed(localCenter1);
        // Both centers are boxed together and padded by the radius on every side: with v0 = (0,
        // 0), v1 = (3, 1) and radius 0.5, the box runs from (-0.5, -0.5) to (3.5, 1.5). A body
        // without fixtures has radius 0, so its box spans only the two centers.
        return new AABB(
                new Vector2(Math.min(v0.x, v1.x) - this.rotationDiscRadius, Math.min(v0.y, v1.y) - this.rotationDiscRadius),
                new Vector2(Math.max(v0.x, v1.x) + this.rotationDiscRadius, Math.max(v0.y, v1.y) + this.rotationDiscRadius));
    }

    public BodyFixture getFixture(int index)
    {
        // An index outside 0 to size - 1 throws IndexOutOfBoundsException from ArrayList.get.
        return (BodyFixture) this.fixtures.get(index);
    }

    public Vector2 getWorldCenter()
    {
        Mass mass = this.mass;
        Vector2 localCenter = mass.center;
        // Maps the mass center from body-local to world coordinates through the current transform,
        // so the result follows the last setMass and the present pose.
        return this.transform.getTransformed(localCenter);
    }

    // The broadphase computes the fixtures' bounds from the body's transform.
    @Override
    public Object getPosition() { return this.transform; }

    /**
     * Tests only bit 4, which the constructor sets and setActive toggles.
     */
    public boolean isActive() { return (this.flags & 4) == 4; }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Body)) {
            return false;
        }
        Body other = (Body)obj;
        // Compares UUIDs only; fixtures, pose and mass play no part.
        return this.uuid.equals(other.uuid);
    }

    public boolean isConnectedTo(Body other)
    {
        // Compares each edge's receiver by reference, not with equals, and scans the whole list
        // even after a match; the result is true if any edge points at other.
        boolean value = false;
        int size = this.contactList.size();
        if (size == 0) {
            return false;
        }

        for (int i = 0; i < size; i++) {
            ContactEdge ce = (ContactEdge) this.contactList.get(i);
            if (ce.receiver == other) {
                value = true;
            }
        }
        return value;
    }

    public boolean isNotDynamic() {
        // Any mass type other than 2 counts.
        return this.mass.type != 2;
    }

    public boolean isAtRest() {
        // All three must hold: mass type 2, a zero velocity vector, and an angular speed no larger
        // than Constants.linearTolerance. For example, an angular velocity of 0.0 passes, but any
        // nonzero velocity component fails.
        return this.mass.type == 2 && this.profile.isZero() &&
                Math.abs(this.angularVelocity) <= Constants.linearTolerance;
    }

    @Override
    public int hashCode() {
        return this.uuid.hashCode();
    }

    public void setAsleep(boolean flag) {
        // Sleeping sets bit 2 and wipes velocity, angular velocity and both accumulators, but
        // leaves sleepTime as it is. Waking acts only when bit 2 is set: it resets sleepTime and
        // clears bit 2, since -3 has every bit set except 2.
        if (flag) {
            this.flags |= 2;
            this.profile.x = 0.0;
            this.profile.y = 0.0;
            this.angularVelocity = 0.0;
            this.accumulatedForces.clear();
            this.accumulatedTorques.clear();
        } else if ((this.flags & 2) == 2) {
            this.sleepTime = 0.0;
            this.flags &= -3;
        }
    }

    /**
     * Rebuilds the mass data from the current fixtures, then the rotation disc radius. No fixtures
     * give a fresh Mass, one fixture gives its own computed mass, and several are combined around
     * their shared center.
     */
    public void setMass(int type)
    {
        // a type of 0 keeps the current mass type
        if (type == 0) {
            type = this.mass.type;
        }

        // lets compute the mass data
        ArrayList fixtures = this.fixtures;
        int size = fixtures.size();
        double radius = 0.0;
        int i = 0;
        if (size == 0) {
            this.mass = new Mass();
        } else if (size != 1) {
            ArrayList masses = new ArrayList(size);
            for (int index = 0; index < size; index++) {
                BodyFixture fixture = (BodyFixture) fixtures.get(index);
                masses.add(fixture.shape.computeMass(fixture.density));
            }
            if (masses.size() == 0) {
                throw new IllegalArgumentException(MessageLookup.get("geometry.mass.invalidMassListSize"));
            }
            int count = masses.size();
            Mass combined;
            if (count != 1) {
                // mass-weighted center of all parts
                Vector2 center = new Vector2();
                double totalMass = 0.0;
                for (int index = 0; index < count; index++) {
                    Mass part = (Mass) masses.get(index);
                    if (part == null) {
                        throw new NullPointerException(MessageLookup.get("geometry.mass.nullMassListElement"));
                    }
                    double partMass = part.mass;
                    center.add(part.center.product(partMass));
                    totalMass += partMass;
                }
                if (totalMass > 0.0) {
                    center.multiply(1.0 / totalMass);
                }
                // inertia of all parts about the combined center
                double inertia = 0.0;
                for (int index = 0; index < count; index++) {
                    Mass part = (Mass) masses.get(index);
                    double distance = part.center.distanceSquared(center);
                    // Each part adds its own inertia plus its mass times its squared distance to
                    // the combined center; in the example above that is 1 * 9 + 3 * 1 = 12, plus
                    // both part inertias.
                    inertia += part.mass * distance + part.inertia;
                }
                combined = new Mass(center, totalMass, inertia);
            } else {
                if ((Mass) masses.get(0) == null) {
                    throw new NullPointerException(MessageLookup.get("geometry.mass.invalidMassListSize"));
                }
                combined = new Mass((Mass) masses.get(0));
            }
            this.mass = combined;
        } else {
            BodyFixture fixture = (BodyFixture) fixtures.get(0);
            this.mass = fixture.shape.computeMass(fixture.density);
        }

        // type is 0 here only when 0 was passed and the previous mass also had type 0; the new
        // mass is already stored when this throws.
        if (type == 0) {
            throw new NullPointerException(MessageLookup.get("geometry.mass.nullMassType"));
        }

        // set the type for our mass data
        this.mass.type = type;

        // check the size of the fixture list
        size = fixtures.size();
        if (size == 0) {
            // if there are no fixtures then we can make no radius
            this.rotationDiscRadius = 0.0;
            return;
        }

        // set the radius to the largest distance from the local center
        Vector2 center = this.mass.center;
        // The radius is the farthest any fixture reaches from the new center, and getAabb pads by
        // this amount.
        for (; i < size; i++) {
            radius = Math.max(radius, ((BodyFixture) fixtures.get(i)).shape.distanceTo(center));
        }
        this.rotationDiscRadius = radius;
    }

    /**
     * Only bit 4 changes; the other flag bits are kept.
     */
    public void setActive(boolean flag)
    {
        if (flag)
        {
            this.flags |= 4;
        }
        else
        {
            this.flags &= ~4;
        }
    }

    @Override
    public String toString()
    {
        // Builds a one-line dump in a fixed field order. Torque is always printed as 0.0, and the
        // accumulated force is the sum of every wrapper's vector. A non-empty torque list makes
        // the method throw the exception built by ErrorDialogHelper instead of returning.
        StringBuilder sb = new StringBuilder();
        sb.append("Body[");
        sb.append("Id=").append(this.uuid);
        sb.append("|Fixtures={");
        int size = this.fixtures.size();
        for (int i = 0; i < size; i++)
        {
            if (i != 0) sb.append(",");
            sb.append(this.fixtures.get(i));
        }
        sb.append("}");
        sb.append("|InitialTransform=").append(this.initialTransform);
        sb.append("|Transform=").append(this.transform);
        sb.append("|RotationDiscRadius=").append(this.rotationDiscRadius);
        sb.append("|Mass=").append(this.mass);
        sb.append("|Velocity=").append(this.profile);
        sb.append("|AngularVelocity=").append(this.angularVelocity);
        sb.append("|Force=").append(this.force);
        sb.append("|Torque=").append(0.0);
        sb.append("|AccumulatedForce=");
        int fSize = this.accumulatedForces.size();
        Vector2 accumulatedForce = new Vector2();
        for (int i = 0; i < fSize; i++)
        {
            FixtureWrapper fwx = (FixtureWrapper)this.accumulatedForces.get(i);
            accumulatedForce.add(fwx.fixture);
        }
        sb.append(accumulatedForce);
        sb.append("|AccumulatedTorque=");
        int tSize = this.accumulatedTorques.size();
        if (tSize > 0)
        {
            throw ErrorDialogHelper.createIteratorException(this.accumulatedTorques.iterator());
        }
        sb.append(0.0);
        // The flag fields are read straight from the bits; only IsActive goes through its method.
        sb.append("|IsAutoSleepingEnabled=").append((this.flags & 1) == 1);
        sb.append("|IsAsleep=").append((this.flags & 2) == 2);
        sb.append("|IsActive=").append(this.isActive());
        sb.append("|IsBullet=").append((this.flags & 16) == 16);
        sb.append("|LinearDamping=").append(this.linearDrag);
        sb.append("|AngularDamping").append(this.angularDrag);
        sb.append("|GravityScale=").append(this.gravityScale);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Defaults are flags 5 (auto-sleep and active), angular drag 0.01, linear drag 0.0, gravity
     * scale 1.0 and an empty Mass. world stays null and the fixture list stays empty, so a new
     * body starts detached and has no fixtures.
     */
    public Body() {
        this.rotationDiscRadius = 0.0;
        this.mass = new Mass();
        this.initialTransform = new Transform();
        this.profile = new Vector2();
        this.angularVelocity = 0.0;
        this.force = new Vector2();
        this.accumulatedForces = new ArrayList(1);
        this.accumulatedTorques = new ArrayList(1);
        this.flags = 5;
        this.sleepTime = 0.0;
        this.linearDrag = 0.0;
        this.angularDrag = 0.01;
        this.gravityScale = 1.0;
        this.joints = new ArrayList(4);
        this.contactList = new ArrayList(0);
    }
}
