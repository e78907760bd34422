/*
 * Mutable boolean holder whose enabled field callers read and write directly.
 */
package settings;

public final class SettingsFlag {
    public boolean enabled;
}
