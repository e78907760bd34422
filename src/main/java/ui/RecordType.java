/*
 * Six record kinds, each with a lowercase stored string. byValue maps the strings back to
 * constants, and fromValue turns a missing entry into an exception.
 */
package ui;

import java.util.HashMap;

public enum RecordType {
    EXPENSE("expense"),
    INCOME("income"),
    TRANSACTION("transaction"),
    RECONCILIATION("reconciliation"),
    UNSORTED("unsorted"),
    BUDGET("budget");

    public final String value;

    public static final HashMap<String, RecordType>
            byValue = new HashMap<String, RecordType>();

    private RecordType(String v) { this.value = v; }

    /**
     * A null or unknown string, such as "Expense" with a capital letter, throws
     * IllegalArgumentException carrying that string, while "budget" returns BUDGET.
     */
    public static RecordType fromValue(String val) {
        RecordType o = RecordType.byValue.get(val);
        if (o == null) throw new IllegalArgumentException(val);
        return o;
    }

    @Override
    public final String toString() { return this.value; }

    static {
        RecordType[] types = RecordType.values();
        for (RecordType t : types) {
            RecordType.byValue.put(t.value, t);
        }
    }
}
