/*
 * Enum of account filter modes, each carrying a string value that toString returns.
 */
package budget.types;

import java.util.HashMap;

public enum AccountScope {
    NONE(""),
    ACCOUNTS("accounts"),
    EXCEPT_ACCOUNTS("except_accounts");

    public static final HashMap BY_VALUE = new HashMap<>();
    public final String value;

    static {
        AccountScope[] values = values();
        for (AccountScope val : values) {
            BY_VALUE.put(val.value, val);
        }
    }

    AccountScope(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
