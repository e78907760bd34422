/*
 * Immutable ToggleMapper input; enabled is passed to createFlow, code rides along.
 */
package bank.sync;

public final class FlaggedToken {
    public final String code;
    public final boolean enabled;

    public FlaggedToken(String code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }
}
