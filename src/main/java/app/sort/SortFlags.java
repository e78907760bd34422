/*
 * Mutable holder whose fields stay false, 0 and 0.0f until assigned.
 */
package app.sort;

public final class SortFlags {
    public boolean enabled;
    public int index;
    public float weight;
}
