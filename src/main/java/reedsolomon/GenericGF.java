/*
 * Finite field of size elements, built from a primitive value and a generator base. Each field
 * precomputes exponent and logarithm tables so that multiply becomes a table lookup. The static
 * fields are shared, ready-made instances.
 */
package reedsolomon;

public final class GenericGF {
    public static final GenericGF FIELD_4096 = new GenericGF(0x1069, 4096, 1);
    public static final GenericGF FIELD_1024 = new GenericGF(0x409, 1024, 1);
    public static final GenericGF FIELD_64 = new GenericGF(0x43, 64, 1);
    public static final GenericGF FIELD_16 = new GenericGF(0x13, 16, 1);
    public static final GenericGF FIELD_256 = new GenericGF(0x11D, 256, 0);
    public static final GenericGF FIELD_256_ALT = new GenericGF(0x12d, 256, 1);

    public final int[] expTable;
    public final int[] logTable;
    public final GenericGFPoly zeroPoly;
    public final int primitive;
    public final int size;
    public final int generatorBase;

    public GenericGF( int primitive, int size, int b) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = b;

        expTable = new int[size];
        logTable = new int[size];
        // Doubles x on each step. Once x reaches size, it is XORed with primitive and masked to
        // size − 1, so every entry stays below size.
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1; // x = x * 2, the generator alpha is 2
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        // Fills logarithms only for exponents 0 to size − 2. logTable[0] stays at the array
        // default.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        // logTable[0] == 0 but this should never be used
        zeroPoly = new GenericGFPoly(this, new int[]{0});
    }

    /**
     * @return product of a and b in GF size
     */
    public final int multiply( int a, int b) {
        // Zero has no logarithm, so it is handled before the table lookup.
        if (a == 0 || b == 0) {
            return 0;
        }
        // Exponents wrap modulo size − 1. In any field with size above 8, multiply(2, 4) reads
        // logs 1 and 2 and returns expTable[3] = 8.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GF(0x");
        builder.append(Integer.toHexString(primitive)).append(',');
        return builder.append(size).append(')').toString();
    }
}
