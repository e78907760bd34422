/*
 * Holds two corner points as four doubles, with value equality, a matching hash and a bracketed
 * text form.
 */
package physics.geometry;

public final class Bounds {
    public double firstX;
    public double firstY;
    public double secondX;
    public double secondY;

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // All four coordinates are compared with ==, so a NaN coordinate never matches, even
        // against an instance with the same values.
        if ((obj instanceof Bounds) && ((Bounds) obj).firstX == firstX && ((Bounds) obj).firstY == firstY && ((Bounds) obj).secondX == secondX && ((Bounds) obj).secondY == secondY) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(firstX);
        long doubleToLongBits2 = Double.doubleToLongBits(firstY);
        long doubleToLongBits3 = Double.doubleToLongBits(secondX);
        long doubleToLongBits4 = Double.doubleToLongBits(secondY);
        // Folds each coordinate's 64-bit pattern into 32 bits by XORing its halves, then combines
        // them in field order with the multiply-by-31 chain.
        return (31 * ((31 * ((31 * (31 + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32))))) + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32))))) + ((int) (doubleToLongBits3 ^ (doubleToLongBits3 >>> 32))))) + ((int) (doubleToLongBits4 ^ (doubleToLongBits4 >>> 32)));
    }

    @Override
    public final String toString() {
        // For example, corners (0,1) and (2,3) print as [0.0 1.0][2.0 3.0].
        return "[" + this.firstX + " " + this.firstY + "][" + this.secondX + " " + this.secondY + "]";
    }
}
