/*
 * Polynomial over a GenericGF, with coefficients stored highest degree first, so coefficients[0]
 * is the leading term. The constructor strips leading zeros and keeps an all-zero input as the
 * single term {0}. Because of this, a leading 0 means exactly the zero polynomial. add relies on
 * that to return early for zero operands, and otherwise XORs coefficients aligned at the lowest
 * degree. toString writes terms as powers of a using the field's logTable.
 */
package reedsolomon;

/**
 * <p>Represents a polynomial whose coefficients are elements of a GF.
 * Instances of this class are immutable.</p>
 * Stores a reference to the GF over which this polynomial is defined.
 */
public final class GenericGFPoly {

    public final GenericGF field;
    public final int[] coefficients;

    public GenericGFPoly(GenericGF field, int[] coefficients) {
        if (coefficients.length == 0) {
            // An empty array is rejected, so every instance has at least one coefficient.
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            // Leading term must be non-zero for anything except the constant polynomial "0"
            int firstNonZero = 1;
            // For example, {0, 0, 3, 1} becomes {3, 1}, and {0, 0} becomes {0}.
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients,
                        firstNonZero,
                        this.coefficients,
                        0,
                        this.coefficients.length);
            }
        } else {
            // Arrays without a leading zero, and the single term {0}, are stored as the given
            // array without a copy.
            this.coefficients = coefficients;
        }
    }

    /**
     * @return sum/difference of this and other
     * Added or subtracted the given polynomials.
     *
     * @param other GenericGFPoly
     */
    public final GenericGFPoly add(GenericGFPoly other) {
        // GenericGF does not override equals, so both polynomials must use the same field
        // instance.
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (coefficients[0] == 0) {
            return other;
        }
        if (other.coefficients[0] == 0) {
            return this;
        }

        int[] smallerCoefficients = this.coefficients;
        int[] largerCoefficients = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            // Addition and subtraction are both XOR here, so one routine gives both. For example,
            // {1, 2, 3} + {5, 6} aligns at the end and gives {1, 2^5, 3^6} = {1, 7, 5}.
            sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
        }

        return new GenericGFPoly(field, sumDiff);
    }

    public final int degree() {
        return coefficients.length - 1;
    }

    /**
     * @return representation of this {@link GenericGFPoly}
     */
    @Override
    public final String toString() {
        // The zero polynomial produces an empty string, because every zero coefficient is skipped.
        StringBuilder result = new StringBuilder(degree() * 8);
        for ( int degree = degree(); degree >= 0; degree--) {
            int coefficient = coefficients[coefficients.length - 1 - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else {
                    if (result.length() > 0) {
                        result.append(" + ");
                    }
                }
                // A coefficient of 1 is written only for the constant term. For example, {1, 2, 1}
                // gives "x^2 + ax + 1".
                if (degree == 0 || coefficient != 1) {
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    int alphaPower = field.logTable[coefficient];
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }

}
