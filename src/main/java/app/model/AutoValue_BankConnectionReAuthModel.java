/*
 * Holds a bank connection and its credentials as one immutable pair, and both are required to be
 * non-null. Equality and hashing cover both fields and accept any BankConnectionReAuthModel
 * implementation through its accessors.
 */
package app.model;

import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankConnectionCredentials;

import java.util.Objects;

/** The value class for BankConnectionReAuthModel, as AutoValue writes it. */
final class AutoValue_BankConnectionReAuthModel extends BankConnectionReAuthModel {
    private final BankConnection bankConnection;
    private final BankConnectionCredentials bankConnectionToken;

    AutoValue_BankConnectionReAuthModel(BankConnection bankConnection, BankConnectionCredentials bankConnectionToken) {
        // requireNonNull throws NullPointerException naming the field, so the accessors never
        // return null and equals can call equals on the fields directly.
        this.bankConnection = Objects.requireNonNull(bankConnection, "Null bankConnection");
        this.bankConnectionToken = Objects.requireNonNull(bankConnectionToken, "Null bankConnectionToken");
    }

    @Override
    public BankConnection bankConnection() {
        return bankConnection;
    }

    @Override
    public BankConnectionCredentials bankConnectionToken() {
        return bankConnectionToken;
    }

    @Override
    public String toString() {
        // Both fields enter the string through their own toString, unlike LoginDataTelbelia, which
        // leaves out its password.
        return "BankConnectionReAuthModel{bankConnection=" + bankConnection + ", bankConnectionToken=" + bankConnectionToken + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BankConnectionReAuthModel)) {
            return false;
        }
        BankConnectionReAuthModel that = (BankConnectionReAuthModel) o;
        // Both fields must be equal, checked in the same order as they are declared.
        return bankConnection.equals(that.bankConnection()) && bankConnectionToken.equals(that.bankConnectionToken());
    }

    @Override
    public int hashCode() {
        // Objects.hash combines the same two fields that equals compares, so equal models always
        // share a hash code.
        return Objects.hash(bankConnection, bankConnectionToken);
    }
}
