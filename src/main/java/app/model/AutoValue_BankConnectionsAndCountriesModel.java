/*
 * Pairs the user's bank connections with an optional countries model. The list must be non-null,
 * but the countries model may be null. equals, hashCode and toString all cover both fields.
 */
package app.model;

import com.telbelia.api.rest.model.BankConnection;
import java.util.List;

import java.util.Objects;

/** The value class for BankConnectionsAndCountriesModel, as AutoValue writes it. */
final class AutoValue_BankConnectionsAndCountriesModel extends BankConnectionsAndCountriesModel {
    private final List<BankConnection> connections;
    private final BankCountriesModel countriesModel;

    AutoValue_BankConnectionsAndCountriesModel(List<BankConnection> connections, BankCountriesModel countriesModel) {
        this.connections = Objects.requireNonNull(connections, "Null connections");
        // countriesModel is stored unchecked, so null is allowed. equals uses Objects.equals for
        // it, and Objects.hash treats null as 0.
        this.countriesModel = countriesModel;
    }

    @Override
    public List<BankConnection> connections() {
        // The list is returned as it was stored, without a copy, so later changes to it made by
        // whoever built the model show through here.
        return connections;
    }

    @Override
    public BankCountriesModel countriesModel() {
        return countriesModel;
    }

    @Override
    public String toString() {
        return "BankConnectionsAndCountriesModel{connections=" + connections + ", countriesModel=" + countriesModel + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BankConnectionsAndCountriesModel)) {
            return false;
        }
        BankConnectionsAndCountriesModel that = (BankConnectionsAndCountriesModel) o;
        // Two models with equal connection lists and both countries models null are equal.
        return connections.equals(that.connections()) && Objects.equals(countriesModel, that.countriesModel());
    }

    @Override
    public int hashCode() {
        return Objects.hash(connections, countriesModel);
    }
}
