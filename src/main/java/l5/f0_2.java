package l5;

/** Where an item's view was before or after a layout pass: left a, top b, right c, bottom d. */
public class f0_2 {
    public int a;
    public int b;
    public int c;
    public int d;
}
