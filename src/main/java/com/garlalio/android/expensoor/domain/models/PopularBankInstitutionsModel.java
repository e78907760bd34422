/*
 * Carries the result of GetPopularBankInstitutions. Its four references are fixed at construction,
 * and the getters return the same objects, lists included, without copying them.
 */
package com.garlalio.android.expensoor.domain.models;

import com.telbelia.api.rest.model.BankInstitutionCount;
import com.telbelia.api.rest.model.BankInstitutionCountry;

import java.util.List;

/** Popular banks of one country with its institution count and the supported countries. */
public class PopularBankInstitutionsModel {
    /**
     * The use case has already cut this list to the requested perPage, when one was given.
     */
    private final List<BankInstitutionModel> bankInstitutions;
    private final BankInstitutionCount bankInstitutionCountPerCountry;
    private final List<BankInstitutionCountry> countries;
    /**
     * The entry of countries whose code matched the requested country, or null when none did.
     */
    private final BankInstitutionCountry country;

    public PopularBankInstitutionsModel(List<BankInstitutionModel> bankInstitutions,
            BankInstitutionCount bankInstitutionCountPerCountry, List<BankInstitutionCountry> countries,
            BankInstitutionCountry country) {
        this.bankInstitutions = bankInstitutions;
        this.bankInstitutionCountPerCountry = bankInstitutionCountPerCountry;
        this.countries = countries;
        this.country = country;
    }

    public List<BankInstitutionModel> getBankInstitutions() {
        return bankInstitutions;
    }

    public BankInstitutionCount getBankInstitutionCountPerCountry() {
        return bankInstitutionCountPerCountry;
    }

    public List<BankInstitutionCountry> getCountries() {
        return countries;
    }

    public BankInstitutionCountry getCountry() {
        return country;
    }
}
