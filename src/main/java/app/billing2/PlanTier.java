/*
 * Plan tiers keyed by a lowercase code string, with a static map from code to tier. toString
 * returns the code, so the code looks up the same tier again through byCode.
 */
package app.billing2;

import java.util.HashMap;

public enum PlanTier {

    PRO("pro"),
    MEDICI("medici");

    public static final HashMap byCode = new HashMap();
    public final String code;

    public final String toString() {
        return this.code;
    }

    static {
        PlanTier[] tiers;
        int count = (tiers = values()).length;

        for(int i = 0; i < count; ++i) {
            PlanTier tier = tiers[i];
            byCode.put(tier.code, tier);
        }

    }

    private PlanTier(String code) {
        this.code = code;
    }
}
