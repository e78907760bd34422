/*
 * AutoValue bundle of institution countries, an optional user country code and a supported flag.
 * The flag is stored as given and is not derived from the list.
 */
package app.model;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import com.telbelia.api.rest.model.BankInstitutionCountry;

import java.util.List;

@AutoValue
public abstract class PurchaseData {

    public abstract List<BankInstitutionCountry> countries();

    @Nullable
    public abstract String userCountryCode();

    public abstract boolean countrySupported();

    public static PurchaseData create(List<BankInstitutionCountry> countries, String userCountryCode, boolean countrySupported) {
        return new AutoValue_PurchaseData(countries, userCountryCode, countrySupported);
    }
}
