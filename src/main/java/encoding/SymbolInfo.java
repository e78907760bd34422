/*
 * Holds the table of Data Matrix symbol sizes and chooses one for a message of a given codeword
 * count and shape rule. Each entry also records how its data and error codewords split into
 * interleaved Reed-Solomon blocks, which getHeight and getWidth report.
 */
package encoding;

/** One Data Matrix symbol size: its capacity, error correction and layout. */
public class SymbolInfo {
    /**
     * Ordered by non-decreasing data capacity, with square and rectangular sizes mixed; lookup
     * relies on this order.
     */
    static final SymbolInfo[] PROD_SYMBOLS = {
            new SymbolInfo(false, 3, 5, 8, 8, 1),
            new SymbolInfo(false, 5, 7, 10, 10, 1),
            new SymbolInfo(true, 5, 7, 16, 6, 1),
            new SymbolInfo(false, 8, 10, 12, 12, 1),
            new SymbolInfo(true, 10, 11, 14, 6, 2),
            new SymbolInfo(false, 12, 12, 14, 14, 1),
            new SymbolInfo(true, 16, 14, 24, 10, 1),
            new SymbolInfo(false, 18, 14, 16, 16, 1),
            new SymbolInfo(false, 22, 18, 18, 18, 1),
            new SymbolInfo(true, 22, 18, 16, 10, 2),
            new SymbolInfo(false, 30, 20, 20, 20, 1),
            new SymbolInfo(true, 32, 24, 16, 14, 2),
            new SymbolInfo(false, 36, 24, 22, 22, 1),
            new SymbolInfo(false, 44, 28, 24, 24, 1),
            new SymbolInfo(true, 49, 28, 22, 14, 2),
            new SymbolInfo(false, 62, 36, 14, 14, 4),
            new SymbolInfo(false, 86, 42, 16, 16, 4),
            new SymbolInfo(false, 114, 48, 18, 18, 4),
            new SymbolInfo(false, 144, 56, 20, 20, 4),
            new SymbolInfo(false, 174, 68, 22, 22, 4),
            new SymbolInfo(false, 204, 84, 24, 24, 4, 102, 42),
            new SymbolInfo(false, 280, 112, 14, 14, 16, 140, 56),
            new SymbolInfo(false, 368, 144, 16, 16, 16, 92, 36),
            new SymbolInfo(false, 456, 192, 18, 18, 16, 114, 48),
            new SymbolInfo(false, 576, 224, 20, 20, 16, 144, 56),
            new SymbolInfo(false, 696, 272, 22, 22, 16, 174, 68),
            new SymbolInfo(false, 816, 336, 24, 24, 16, 136, 56),
            new SymbolInfo(false, 1050, 408, 18, 18, 36, 175, 68),
            new SymbolInfo(false, 1304, 496, 20, 20, 36, 163, 62),
            new SquareSymbolInfo(false, 1558, 620, 22, 22, 36, -1, 62),
    };

    public final boolean rectangular;
    public final int dataCapacity;
    public final int errorCodewords;
    public final int matrixWidth;
    public final int matrixHeight;
    public final int dataRegions;
    public final int rsBlockData;
    public final int rsBlockError;

    public SymbolInfo(boolean rectangular, int dataCapacity, int errorCodewords, int matrixWidth, int matrixHeight, int dataRegions) {
        // A single block: the block sizes equal the whole data capacity and error codeword count.
        this(rectangular, dataCapacity, errorCodewords, matrixWidth, matrixHeight, dataRegions, dataCapacity, errorCodewords);
    }

    public SymbolInfo(boolean rectangular, int dataCapacity, int errorCodewords, int matrixWidth, int matrixHeight, int dataRegions, int rsBlockData, int rsBlockError) {
        this.rectangular = rectangular;
        this.dataCapacity = dataCapacity;
        this.errorCodewords = errorCodewords;
        this.matrixWidth = matrixWidth;
        this.matrixHeight = matrixHeight;
        this.dataRegions = dataRegions;
        this.rsBlockData = rsBlockData;
        this.rsBlockError = rsBlockError;
    }

    /** The number of interleaved Reed-Solomon blocks. */
    public int getHeight() {
        // Example: the 204-codeword entry with blocks of 102 gives 2, and 1050 with 175 gives 6.
        // Single-block entries give 1.
        return dataCapacity / rsBlockData;
    }

    /** The data codewords of the interleaved block at index. */
    public int getWidth(int index) {
        // index is not used; every block of a symbol has rsBlockData data codewords.
        return rsBlockData;
    }

    /** The smallest symbol of the allowed shapes that holds count data codewords. */
    public static SymbolInfo lookup(int count, ForceMode shape) {
        for (SymbolInfo symbol : PROD_SYMBOLS) {
            // FORCE_NONE or a null shape accepts both shapes, since neither test matches.
            if (shape == ForceMode.FORCE_SQUARE && symbol.rectangular
                    || shape == ForceMode.FORCE_RECTANGLE && !symbol.rectangular) {
                continue;
            }
            // Example: count 20 with FORCE_NONE skips the entries up to capacity 18 and returns
            // the 18 by 18 square of capacity 22. With FORCE_RECTANGLE it returns the 16 by 10
            // rectangle of capacity 22.
            if (count <= symbol.dataCapacity) {
                return symbol;
            }
        }
        // Reached when count exceeds every allowed entry, such as above 1558 for FORCE_NONE or
        // above 49 for FORCE_RECTANGLE.
        throw new IllegalArgumentException("Can't find a symbol arrangement that matches the message. Data codewords: " + count);
    }
}
