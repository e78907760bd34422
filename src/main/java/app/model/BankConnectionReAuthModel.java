/*
 * Immutable AutoValue pair of a bank connection and its credentials. The credentials passed to the
 * factory as the second argument are read back through bankConnectionToken().
 */
package app.model;

import com.google.auto.value.AutoValue;
import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankConnectionCredentials;

@AutoValue
public abstract class BankConnectionReAuthModel {

    public abstract BankConnection bankConnection();

    public abstract BankConnectionCredentials bankConnectionToken();

    public static BankConnectionReAuthModel create(BankConnection bankConnection, BankConnectionCredentials bankConnectionCredentials) {
        return new AutoValue_BankConnectionReAuthModel(bankConnection, bankConnectionCredentials);
    }
}
