/*
 * Immutable, serializable value holding a connection's id, name, logo and status. The constructor
 * checks the first three for null and stores status as given. Equals, hashCode and toString then
 * use all four fields, so two instances built from equal parts behave as the same key in a map.
 */
package ui;

import java.io.Serializable;

public final class AccountConnection2 implements Serializable {
    public final String connectionId;
    public final String connectionName;
    public final String logo;
    public final ConnectionStatus status;

    /**
     * Each of id, name and logo must be non-null, or a NullPointerException names the missing
     * field; status gets no check.
     */
    public AccountConnection2(String id, String name, String logo, ConnectionStatus connectionStatus) {
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.connectionId = id;
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.connectionName = name;
        if (logo == null) {
            throw new NullPointerException("Null logo");
        }
        this.logo = logo;
        this.status = connectionStatus;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AccountConnection2) {
            AccountConnection2 accountConnection2 = (AccountConnection2) obj;
            if (this.connectionId.equals(accountConnection2.connectionId) && this.connectionName.equals(accountConnection2.connectionName) && this.logo.equals(accountConnection2.logo) && this.status.equals(accountConnection2.status)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiply-xor chain with the prime 1000003 over the same four fields that equals
        // compares, so equal objects hash alike; int overflow simply wraps.
        return ((((((this.connectionId.hashCode() ^ 1000003) * 1000003) ^ this.connectionName.hashCode()) * 1000003) ^ this.logo.hashCode()) * 1000003) ^ this.status.hashCode();
    }

    @Override
    public final String toString() {
        return "AccountConnectionModel{id=" + this.connectionId + ", name=" + this.connectionName + ", logo=" + this.logo + ", status=" + this.status + "}";
    }
}
