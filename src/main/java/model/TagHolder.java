/*
 * Holds one string tag in a final field set at construction.
 */
package model;

public final class TagHolder {
    public final String tag;

    public TagHolder(String tag) {
        this.tag = tag;
    }
}
