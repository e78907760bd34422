/*
 * Three plans, each keyed by a lowercase string. byValue, filled once in the static block, maps
 * each string back to its constant.
 */
package ui;

import java.util.HashMap;

public enum Plan {
    FREE("free"), PRO("pro"), MEDICI("medici");

    public final String value;

    public static final HashMap<String, Plan> byValue = new HashMap<>();

    private Plan(String v) { value = v; }

    @Override
    public final String toString() { return value; }

    static {
        Plan[] items = Plan.values();
        for (Plan item : items) {
            byValue.put(item.value, item);
        }
    }
}
