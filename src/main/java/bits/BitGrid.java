/*
 * A fixed-size bit matrix packed row by row into one int array: column x of row y sits in int y *
 * rowSize + x / 32, at bit x mod 32.
 */
package bits;

/** A square or rectangular grid of bits, addressed by column x and row y. */
public final class BitGrid {
    public final int width;
    public final int height;
    public final int rowSize;
    public final int[] bits;

    public BitGrid(int width, int height) {
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException("Both dimensions must be greater than 0");
        }
        this.width = width;
        this.height = height;
        // Each row is padded to whole ints, so width 33 gives rowSize 2, the second int holding
        // only column 32.
        this.rowSize = (width + 31) / 32;
        this.bits = new int[rowSize * height];
    }

    public boolean get(int x, int y) {
        return ((bits[y * rowSize + x / 32] >>> (x & 0x1f)) & 1) != 0;
    }

    public void set(int x, int y) {
        bits[y * rowSize + x / 32] |= 1 << (x & 0x1f);
    }
}
