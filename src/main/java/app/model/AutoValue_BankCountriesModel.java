/*
 * Holds a required list of bank countries together with the user's own country, which may be null.
 * Equality and hashing cover both fields, with the nullable one compared null-safely.
 */
package app.model;

import com.telbelia.api.rest.model.BankInstitutionCountry;
import java.util.List;

import java.util.Objects;

/** The value class for BankCountriesModel, as AutoValue writes it. */
final class AutoValue_BankCountriesModel extends BankCountriesModel {
    private final BankInstitutionCountry userCountry;
    private final List<BankInstitutionCountry> countries;

    AutoValue_BankCountriesModel(BankInstitutionCountry userCountry, List<BankInstitutionCountry> countries) {
        // userCountry is stored without a null check, unlike countries, so every use of it here
        // has to tolerate null.
        this.userCountry = userCountry;
        this.countries = Objects.requireNonNull(countries, "Null countries");
    }

    @Override
    public BankInstitutionCountry userCountry() {
        return userCountry;
    }

    @Override
    public List<BankInstitutionCountry> countries() {
        return countries;
    }

    @Override
    public String toString() {
        return "BankCountriesModel{userCountry=" + userCountry + ", countries=" + countries + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BankCountriesModel)) {
            return false;
        }
        BankCountriesModel that = (BankCountriesModel) o;
        // The nullable field is compared with Objects.equals, so two null countries match. The
        // required list is compared with its own equals.
        return Objects.equals(userCountry, that.userCountry()) && countries.equals(that.countries());
    }

    @Override
    public int hashCode() {
        // The hash covers the same two fields as equals, with a null userCountry counted as 0.
        return Objects.hash(userCountry, countries);
    }
}
