/*
 * Holds a body's mass, rotational inertia, center and their inverses, plus a type code chosen by
 * which of mass and inertia lie above EPSILON. The getters check the type first, so a body with
 * near-zero mass reports 0 for mass and inverse mass, and one with near-zero inertia reports 0
 * inverse inertia. The codes, as toString prints them, are 1 NORMAL, 2 INFINITE, 3
 * FIXED_ANGULAR_VELOCITY and 4 FIXED_LINEAR_VELOCITY.
 */
package physics.geometry;

import app.util.ErrorCodeMapper;
import numerics.Constants;
import org.dyn4j.geometry.Vector2;
import org.dyn4j.resources.Messages;

public final class Mass {
    public int type;
    public final Vector2 center;
    public final double mass;
    public final double inertia;
    public final double inverseMass;
    public final double inverseInertia;

    /**
     * Defaults to an all-zero mass of type 2, centered at the origin.
     */
    public Mass() {
        this.type = 2;
        this.center = new Vector2();
        this.mass = 0.0d;
        this.inertia = 0.0d;
        this.inverseMass = 0.0d;
        this.inverseInertia = 0.0d;
    }

    public Mass(Vector2 vector2, double d, double d2) {
        // Rejects a null center and a negative mass or inertia; zero is allowed.
        if (vector2 == null) {
            throw new NullPointerException(Messages.getString("geometry.mass.nullCenter"));
        } else if (d < 0.0d) {
            throw new IllegalArgumentException(Messages.getString("geometry.mass.invalidMass"));
        } else if (d2 < 0.0d) {
            throw new IllegalArgumentException(Messages.getString("geometry.mass.invalidInertia"));
        } else {
            this.type = 1;
            // The center is copied, so later changes to the caller's vector do not move this mass.
            this.center = new Vector2(vector2.x, vector2.y);
            this.mass = d;
            this.inertia = d2;
            // Type starts at 1 and each check may override it: mass at or below EPSILON gives 4,
            // inertia at or below EPSILON gives 3 (overwriting 4), and both give 2. For example,
            // mass 0 with inertia 5 gives type 4, and mass 5 with inertia 0 gives type 3.
            if (d > Constants.EPSILON) {
                this.inverseMass = 1.0d / d;
            } else {
                this.inverseMass = 0.0d;
                this.type = 4;
            }
            if (d2 > Constants.EPSILON) {
                this.inverseInertia = 1.0d / d2;
            } else {
                this.inverseInertia = 0.0d;
                this.type = 3;
            }
            if (d <= Constants.EPSILON && d2 <= Constants.EPSILON) {
                this.type = 2;
            }
        }
    }

    /**
     * Copy constructor; it also copies the center vector rather than sharing it.
     */
    public Mass(Mass mass2) {
        if (mass2 == null) {
            throw new NullPointerException(Messages.getString("geometry.mass.nullMass"));
        }
        this.type = mass2.type;
        this.center = new Vector2(mass2.center.x, mass2.center.y);
        this.mass = mass2.mass;
        this.inertia = mass2.inertia;
        this.inverseMass = mass2.inverseMass;
        this.inverseInertia = mass2.inverseInertia;
    }

    /**
     * Types 2 and 4 report zero mass even when the stored field holds a small positive value at or
     * below EPSILON.
     */
    public final double getMass() {
        switch (this.type) {
            case 2:
            case 4:
                return 0.0d;
            default:
                return this.mass;
        }
    }

    public final double getInverseMass() {
        switch (this.type) {
            case 2:
            case 4:
                return 0.0d;
            default:
                return this.inverseMass;
        }
    }

    /**
     * Types 2 and 3 report zero inverse inertia, whatever the stored field holds.
     */
    public final double getInverseInertia() {
        switch (this.type) {
            case 2:
            case 3:
                return 0.0d;
            default:
                return this.inverseInertia;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Mass)) {
            return false;
        }
        Mass mass2 = (Mass) obj;
        // Inverses are not compared because they follow from mass and inertia.
        if (this.type != mass2.type || this.mass != mass2.mass || this.inertia != mass2.inertia) {
            return false;
        }
        Vector2 other = mass2.center;
        Vector2 own = this.center;
        return other != null && (own == other || (own.x == other.x && own.y == other.y));
    }

    @Override
    public final int hashCode() {
        // Mixes center, inertia, inverse inertia, inverse mass, mass and a type-derived value, in
        // that order, with the multiply-by-31 chain.
        int i = 31 + (this.center == null ? 0 : this.center.hashCode());
        long doubleToLongBits = Double.doubleToLongBits(this.inertia);
        int i2 = ((i * 31) + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31;
        long doubleToLongBits2 = Double.doubleToLongBits(this.inverseInertia);
        int i3 = (i2 + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)))) * 31;
        long doubleToLongBits3 = Double.doubleToLongBits(this.inverseMass);
        int i4 = (i3 + ((int) (doubleToLongBits3 ^ (doubleToLongBits3 >>> 32)))) * 31;
        long doubleToLongBits4 = Double.doubleToLongBits(this.mass);
        return ((i4 + ((int) (doubleToLongBits4 ^ (doubleToLongBits4 >>> 32)))) * 31) + (this.type == 0 ? 0 : ErrorCodeMapper.hashOf(this.type));
    }

    @Override
    public final String toString() {
        String typeName;
        switch (this.type) {
            case 1:
                typeName = "NORMAL";
                break;
            case 2:
                typeName = "INFINITE";
                break;
            case 3:
                typeName = "FIXED_ANGULAR_VELOCITY";
                break;
            case 4:
                typeName = "FIXED_LINEAR_VELOCITY";
                break;
            default:
                typeName = "null";
                break;
        }
        return new StringBuilder("Mass[Type=").append(typeName).append("|").append("Center=").append(this.center).append("|").append("Mass=").append(this.mass).append("|").append("Inertia=").append(this.inertia).append("]").toString();
    }
}
