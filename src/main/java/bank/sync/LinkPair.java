/*
 * Immutable ResultMapper kind 0 input, passed to TypedWrapper as name, code.
 */
package bank.sync;

public final class LinkPair {
    public final String name;
    public final String code;

    public LinkPair(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
