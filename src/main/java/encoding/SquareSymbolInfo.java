/*
 * A SymbolInfo variant with a fixed height of 10 and a per-index width of 156 or 155; all size
 * parameters pass unchanged to the SymbolInfo constructor.
 */
package encoding;

public final class SquareSymbolInfo extends SymbolInfo {

  @Override
  public final int getHeight() {
    return 10;
  }

  @Override
  public final int getWidth(int index) {
    // The first nine blocks hold one more codeword than the rest.
    int length = 155;
    // Indexes up to 8, including any negative index, give 156, and 9 and above give 155.
    if(index <= 8) {
        length = 156;
    }

    return length;
  }

  public SquareSymbolInfo(boolean rectangular, int dataCapacity, int errorCodewords, int matrixWidth, int matrixHeight, int dataRegions, int rsBlockData, int rsBlockError) {
    super(rectangular, dataCapacity, errorCodewords, matrixWidth, matrixHeight, dataRegions, rsBlockData, rsBlockError);
  }
}
