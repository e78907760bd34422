/*
 * Resolves a country code to an entry in a supplied list of supported countries, falling back to a
 * United States entry built from Locale.US when nothing matches.
 */
package com.garlalio.android.expensoor.domain.usecase;

import com.telbelia.api.rest.model.BankInstitutionCountry;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Get supported country
 */
public class GetSupportedCountry {

    private static final Locale DEFAULT_LOCALE = Locale.US;

    @Inject
    GetSupportedCountry() {
    }

    public BankInstitutionCountry getSupportedCountry(final String countryCode,
            List<BankInstitutionCountry> supportedCountries) {

        // A null code or a null list skips the search and goes straight to the fallback. Matching
        // is exact and case-sensitive, so "us" does not match "US".
        if (countryCode != null && supportedCountries != null) {
            for (BankInstitutionCountry item : supportedCountries) {
                if (item.getCode().equals(countryCode)) {
                    return item;
                }
            }
        }
        final BankInstitutionCountry country = new BankInstitutionCountry();
        country.setCode(DEFAULT_LOCALE.getCountry());
        // getDisplayCountry names the country in the device's default locale, so the fallback
        // name's language can vary while its code is always "US".
        country.setName(DEFAULT_LOCALE.getDisplayCountry());
        return country;
    }

}
