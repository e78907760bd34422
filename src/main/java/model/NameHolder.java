/*
 * Holds one string name in a final field set at construction.
 */
package model;

public final class NameHolder {
    public final String name;

    public NameHolder(String name) {
        this.name = name;
    }
}
