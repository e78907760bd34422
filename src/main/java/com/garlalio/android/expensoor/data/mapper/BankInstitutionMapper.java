/*
 * Gives one shared mapper, the enum's only constant, which hands REST institutions and their
 * countries to BankInstitutionModel.transformWithCountries and returns that list as it is.
 */
package com.garlalio.android.expensoor.data.mapper;

import com.garlalio.android.expensoor.domain.models.BankInstitutionModel;
import com.telbelia.api.rest.model.BankInstitution;
import com.telbelia.api.rest.model.BankInstitutionCountry;

import java.util.List;

/** Turns REST bank institutions into the domain models. */
public enum BankInstitutionMapper {
    INSTANCE;

    public List<BankInstitutionModel> transformWithCountries(List<BankInstitution> institutions,
            List<BankInstitutionCountry> countries) {
        return BankInstitutionModel.transformWithCountries(institutions, countries);
    }
}
