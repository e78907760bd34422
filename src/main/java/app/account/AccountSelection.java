/*
 * Immutable value pairing a RecordType with a non-null title. Equality, hashing and the text form
 * all use both fields, so two selections match only when the type and the title are both equal,
 * and it can serve as a map key or set element.
 */
package app.account;

import app.dispatch.StringUtils;
import ui.RecordType;

public final class AccountSelection {
    public final RecordType type;
    public final String title;

    public AccountSelection(RecordType type, String title) {
        // The fields are checked in declaration order, so when both are null, the null type is the
        // one reported.
        if (type == null) {
            throw new NullPointerException("Null type");
        }
        this.type = type;
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AccountSelection) {
            AccountSelection other = (AccountSelection) o;
            if (type.equals(other.type) && title.equals(other.title)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the type hash with a fixed constant, multiplies by the prime 1000003 and XORs in
        // the title hash. This stays consistent with equals because both fields take part.
        return (type.hashCode() ^ 0xf4243) * 1000003 ^ title.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("AccountSelection{type=").append(type).append(", title="), title, "}");
    }
}
