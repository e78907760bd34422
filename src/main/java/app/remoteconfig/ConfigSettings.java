/*
 * Immutable bundle of configuration values: an expiry time, a fetch policy, feature flags, two
 * backoff doubles and a maximum attempt count. The constructor stores them in final fields without
 * validation.
 */
package app.remoteconfig;

import flags.FeatureFlags;

import ipc.ItemDraggableRange;

public final class ConfigSettings {
    /**
     * DefaultConfigParser sets this as current epoch milliseconds plus an offset, so it is an
     * absolute time rather than a duration.
     */
    public final long expiresAt;
    public final ItemDraggableRange fetchPolicy;
    public final FeatureFlags rules;
    public final double backoffBase;
    public final double backoffFactor;
    public final int maxAttempts;

    public ConfigSettings(long expiresAt,
                          ItemDraggableRange fetchPolicy,
                          FeatureFlags rules,
                          double backoffBase,
                          double backoffFactor,
                          int maxAttempts) {
        this.expiresAt = expiresAt;
        this.fetchPolicy = fetchPolicy;
        this.rules = rules;
        this.backoffBase = backoffBase;
        this.backoffFactor = backoffFactor;
        this.maxAttempts = maxAttempts;
    }
}
