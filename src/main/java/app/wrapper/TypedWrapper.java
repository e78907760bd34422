package app.wrapper;

/**
 * One class for several small holders, told apart by kind. Kind 0: a binding's include table
 * (which layouts sit at which binding slots), read by androidx.databinding.l_2.m. Other kinds
 * hold up to three values for their owner (kind 10: a registry's table, key and provider).
 */
public final class TypedWrapper {
    public final int kind;
    public Object first;
    public Object second;
    public Object third;
    public String[][] layouts;
    public int[][] indexes;
    public int[][] layoutIds;

    public TypedWrapper(int bindingCount) {
        this.kind = 0;
        this.layouts = new String[bindingCount][];
        this.indexes = new int[bindingCount][];
        this.layoutIds = new int[bindingCount][];
    }

    public TypedWrapper(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /** Records the includes of the view at slot index: their layout names, slots and layout ids. */
    public void setArrays(int index, String[] layouts, int[] indexes, int[] layoutIds) {
        this.layouts[index] = layouts;
        this.indexes[index] = indexes;
        this.layoutIds[index] = layoutIds;
    }
}
