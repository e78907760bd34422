/*
 * Writes codeword bits into a width-by-height byte matrix, one 0 or 1 per module, taking each
 * codeword from one char of the text.
 */
package encoding;

public final class MatrixWriter {
    public int height;
    public Object matrix;
    public Object text;
    public int width;

    public void placeModuleBit(int row, int col, int pos, int bit) {
        int columns = this.width;
        // Wrap negative coordinates around the symbol edges.
        if(row < 0) {
            row += this.height;
            // With height 10, for example, row -1 becomes 9 and col shifts by 4 - 14 % 8 = -2.
            col += 4 - (this.height + 4) % 8;
        }

        if(col < 0) {
            col += columns;
            row += 4 - (columns + 4) % 8;
        }

        // Bit 1 tests mask 128 and bit 8 tests mask 1, so bits run from most to least significant.
        int bitValue = (((CharSequence)this.text).charAt(pos) & 1 << 8 - bit) == 0 ? 0 : 1;
        ((byte[])this.matrix)[col + row * columns] = ((byte)bitValue);
    }

    public void placeModule(int row, int col, int pos) {
        // Places the eight bits of codeword pos in a fixed shape whose last bit lands at (row,
        // col).
        this.placeModuleBit(row - 2, col - 2, pos, 1);
        this.placeModuleBit(row - 2, col - 1, pos, 2);
        this.placeModuleBit(row - 1, col - 2, pos, 3);
        this.placeModuleBit(row - 1, col - 1, pos, 4);
        this.placeModuleBit(row - 1, col, pos, 5);
        this.placeModuleBit(row, col - 2, pos, 6);
        this.placeModuleBit(row, col - 1, pos, 7);
        this.placeModuleBit(row, col, pos, 8);
    }
}
