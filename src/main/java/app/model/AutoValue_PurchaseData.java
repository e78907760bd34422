/*
 * Holds a required countries list, the user's country code and a supported flag as one immutable
 * value. Only the list is checked for null. equals, hashCode and toString cover all three fields.
 */
package app.model;

import com.telbelia.api.rest.model.BankInstitutionCountry;

import java.util.List;
import java.util.Objects;

/** The value class for PurchaseData, as AutoValue writes it. */
final class AutoValue_PurchaseData extends PurchaseData {
    private final List<BankInstitutionCountry> countries;
    private final String userCountryCode;
    private final boolean countrySupported;

    AutoValue_PurchaseData(List<BankInstitutionCountry> countries, String userCountryCode, boolean countrySupported) {
        this.countries = Objects.requireNonNull(countries, "Null countries");
        // userCountryCode may be null. countrySupported is a separate flag and is not derived from
        // the list or the code here, so the two can disagree.
        this.userCountryCode = userCountryCode;
        this.countrySupported = countrySupported;
    }

    @Override
    public List<BankInstitutionCountry> countries() {
        return countries;
    }

    @Override
    public String userCountryCode() {
        return userCountryCode;
    }

    @Override
    public boolean countrySupported() {
        return countrySupported;
    }

    @Override
    public String toString() {
        return "PurchaseData{countries=" + countries + ", userCountryCode=" + userCountryCode + ", countrySupported=" + countrySupported + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PurchaseData)) {
            return false;
        }
        PurchaseData that = (PurchaseData) o;
        // The country code is compared with Objects.equals, so two null codes match, and the flag
        // is compared with ==.
        return countries.equals(that.countries()) && Objects.equals(userCountryCode, that.userCountryCode())
                && countrySupported == that.countrySupported();
    }

    @Override
    public int hashCode() {
        // The boolean is boxed, and Objects.hash combines it with the other two fields in the same
        // order that equals checks them.
        return Objects.hash(countries, userCountryCode, countrySupported);
    }
}
