package json;

/**
 * The growing character buffer a JSON string writer fills: array holds size characters.
 */
public final class AlertDialogBuilder {
    public char[] array = new char[128];
    public int size;

    /**
     * Makes room for additional characters after position oldSize.
     */
    public void ensureCapacity(int oldSize, int additional) {
        int needed = oldSize + additional;
        if (array.length <= needed) {
            char[] grown = new char[Math.max(needed, array.length * 2)];
            System.arraycopy(array, 0, grown, 0, size);
            array = grown;
        }
    }

    public void write(String text) {
        ensureCapacity(size, text.length());
        text.getChars(0, text.length(), array, size);
        size += text.length();
    }

    @Override
    public String toString() {
        return new String(array, 0, size);
    }
}
