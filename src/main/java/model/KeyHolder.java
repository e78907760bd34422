/*
 * Holds one string key in a final field set at construction.
 */
package model;

public final class KeyHolder {
    public final String key;

    public KeyHolder(String key) {
        this.key = key;
    }
}
