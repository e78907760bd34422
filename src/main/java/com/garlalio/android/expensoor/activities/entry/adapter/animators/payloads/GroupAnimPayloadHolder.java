/*
 * Bundles the from/to payloads for one group row's transition: item, rv and divider colours,
 * divider alpha, divider shadow alpha and a pixel dimension. Only the constructor sets these
 * fields, and any of them may be null. PayloadFactory fills just the slots a given row kind
 * animates, so each getter's result needs a null check before use.
 */
package com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads;

public class GroupAnimPayloadHolder {
    private ColorAnimPayload itemPayload, rvPayload, dividerPayload;
    private AlphaAnimPayload dividerAlphaPayload, dividerShadowPayload;
    private DimenAnimPayload dimenPayload;

    /**
     * Argument order matters: the two alpha payloads share a type and are easy to swap, and
     * PayloadFactory depends on this exact order.
     */
    public GroupAnimPayloadHolder(ColorAnimPayload itemPayload, ColorAnimPayload rvPayload, ColorAnimPayload dividerPayload,
                                  AlphaAnimPayload dividerAlphaPayload, AlphaAnimPayload dividerShadowPayload,
                                  DimenAnimPayload dimenPayload) {
        this.itemPayload = itemPayload;
        this.rvPayload = rvPayload;
        this.dividerPayload = dividerPayload;
        this.dividerAlphaPayload = dividerAlphaPayload;
        this.dividerShadowPayload = dividerShadowPayload;
        this.dimenPayload = dimenPayload;
    }

    public ColorAnimPayload getItemPayload() {
        return itemPayload;
    }

    public ColorAnimPayload getRvPayload() {
        return rvPayload;
    }

    public ColorAnimPayload getDividerPayload() {
        return dividerPayload;
    }

    public AlphaAnimPayload getDividerAlphaPayload() {
        return dividerAlphaPayload;
    }

    public AlphaAnimPayload getDividerShadowPayload() {
        return dividerShadowPayload;
    }

    public DimenAnimPayload getDimenPayload() {
        return dimenPayload;
    }
}
