/*
 * Defines three shared amount kinds as KeyedType constants, each built from its string key, and
 * registers them for lookup by key in a static block.
 */
package budget.types;

import java.util.HashMap;

import ui.KeyedType;

/**
 * BY_VALUE maps each string value back to its constant.
 */
public final class AmountType extends KeyedType {
    public static final AmountType REGULAR = new AmountType("regular");
    public static final AmountType DELTA = new AmountType("delta");
    public static final AmountType PERCENT = new AmountType("percent");

    /**
     * An unknown key, such as "fixed", gives null from get.
     */
    public static final HashMap<String, AmountType> BY_VALUE = new HashMap();

    static {
        BY_VALUE.put("regular", REGULAR);
        BY_VALUE.put("delta", DELTA);
        BY_VALUE.put("percent", PERCENT);

    }

    /**
     * Instances made elsewhere with this public constructor are not added to BY_VALUE.
     */
    public AmountType(String s) { super(s); }

}
