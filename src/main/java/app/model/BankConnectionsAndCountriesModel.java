/*
 * Serializable AutoValue pairing a required list of bank connections with an optional countries
 * model. Serializing it succeeds only if the list and its BankConnection elements are serializable
 * at runtime.
 */
package app.model;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.telbelia.api.rest.model.BankConnection;

import java.io.Serializable;
import java.util.List;

@AutoValue
public abstract class BankConnectionsAndCountriesModel implements Serializable {

    public abstract List<BankConnection> connections();

    @Nullable
    public abstract BankCountriesModel countriesModel();

    public static BankConnectionsAndCountriesModel create(List<BankConnection> allConnections, BankCountriesModel bankCountriesModel) {
        return new AutoValue_BankConnectionsAndCountriesModel(allConnections, bankCountriesModel);
    }
}
