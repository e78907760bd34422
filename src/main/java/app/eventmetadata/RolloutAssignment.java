/*
 * Holds one remote config rollout as five final fields fixed at construction. It hands them back
 * through the getters of the Crashlytics base type, so RolloutSerializer can read it like any
 * other assignment when a report is encoded.
 */
package app.eventmetadata;

/** One remote config rollout a report carries. */
public final class RolloutAssignment extends com.google.firebase.crashlytics.internal.metadata.RolloutAssignment {
    public final String rolloutId;
    public final String parameterKey;
    public final String parameterValue;
    public final String variantId;
    public final long templateVersion;

    /**
     * Stores each argument as given, with no check, so a null id, key or value stays null and its
     * getter returns null.
     */
    public RolloutAssignment(String rolloutId, String parameterKey, String parameterValue, String variantId, long templateVersion) {
        this.rolloutId = rolloutId;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.variantId = variantId;
        this.templateVersion = templateVersion;
    }

    @Override
    public String getRolloutId() {
        return rolloutId;
    }

    @Override
    public String getParameterKey() {
        return parameterKey;
    }

    @Override
    public String getParameterValue() {
        return parameterValue;
    }

    @Override
    public String getVariantId() {
        return variantId;
    }

    @Override
    public long getTemplateVersion() {
        return templateVersion;
    }
}
