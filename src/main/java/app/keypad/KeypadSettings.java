package app.keypad;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

import app.items.ItemBase;

/**
 * What the keypad screen opens with and hands back as its "settings" result extra: the display
 * view class of each mode, the entry type code, the value being entered, and the budget context.
 */
public class KeypadSettings implements Serializable {
    public final Map displayViews;
    public final int typeCode;
    public ItemBase value;
    public int theme;
    public boolean showBudget;
    public String entryId;
    public String periodStart;
    public String periodEnd;
    public BigDecimal amount;
    public String budgetId;
    /** The keypad view the screen builds, KeypadView or PercentKeypadView. */
    public Class keypadViewClass = KeypadView.class;
    public KeypadMode defaultMode = KeypadMode.MODE_DEFAULT;
    /** While set, typed keys leave the value unchanged. */
    public boolean locked;
    /** Percent and fraction input, both set for the budget editor's secondary amount. */
    public boolean allowPercent;
    public boolean allowFraction;
    /** Account balance keypads: offer the new-balance and edit-balance actions, and a finish key. */
    public boolean showNewBalance;
    public boolean showEditBalance;
    public boolean enableFinish;
    /** The keypad screen's hooks, set while it is shown and cleared before the result is handed back. */
    public transient Object helper;
    public transient Object callback;

    public KeypadSettings(Map displayViews, int typeCode, ItemBase value) {
        this.displayViews = displayViews;
        this.typeCode = typeCode;
        this.value = value;
    }
}
