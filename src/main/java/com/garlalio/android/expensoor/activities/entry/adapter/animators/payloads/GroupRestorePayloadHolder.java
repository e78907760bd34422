/*
 * Bundles the final, non-animated values for one group row: item and divider colours, divider
 * alpha, divider shadow alpha and a pixel dimension. Unlike GroupAnimPayloadHolder it has no rv
 * slot. Only the constructor sets the fields, and any may be null, since PayloadFactory's restore
 * methods leave unused slots empty.
 */
package com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads;

public class GroupRestorePayloadHolder {
    private ColorRestorePayload itemPayload, dividerPayload;
    private AlphaRestorePayload dividerAlphaPayload, dividerShadowPayload;
    private DimenRestorePayload dimenRestorePayload;

    /**
     * The second and third arguments are easy to confuse: PayloadFactory passes null as
     * dividerPayload and its shadow value as dividerAlphaPayload.
     */
    public GroupRestorePayloadHolder(ColorRestorePayload itemPayload, ColorRestorePayload dividerPayload,
                                     AlphaRestorePayload dividerAlphaPayload, AlphaRestorePayload dividerShadowPayload,
                                     DimenRestorePayload dimenRestorePayload) {
        this.itemPayload = itemPayload;
        this.dividerPayload = dividerPayload;
        this.dividerAlphaPayload = dividerAlphaPayload;
        this.dividerShadowPayload = dividerShadowPayload;
        this.dimenRestorePayload = dimenRestorePayload;
    }

    public ColorRestorePayload getItemPayload() {
        return itemPayload;
    }

    public ColorRestorePayload getDividerPayload() {
        return dividerPayload;
    }

    public AlphaRestorePayload getDividerAlphaPayload() {
        return dividerAlphaPayload;
    }

    public AlphaRestorePayload getDividerShadowPayload() {
        return dividerShadowPayload;
    }

    public DimenRestorePayload getDimenRestorePayload() {
        return dimenRestorePayload;
    }
}
