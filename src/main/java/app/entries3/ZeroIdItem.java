/*
 * A timeline item whose id string is "0", so getId returns 0.
 */
package app.entries3;

public final class ZeroIdItem extends StringIdItem {
    @Override
    public final String getIdString() {
        return "0";
    }
}
