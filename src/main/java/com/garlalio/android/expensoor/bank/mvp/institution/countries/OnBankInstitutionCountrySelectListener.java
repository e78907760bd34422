/*
 * Callback a host implements to receive the country chosen in the countries dialog.
 */
package com.garlalio.android.expensoor.bank.mvp.institution.countries;

import com.telbelia.api.rest.model.BankInstitutionCountry;

public interface OnBankInstitutionCountrySelectListener {

    void onBankInstitutionCountryConfirm(BankInstitutionCountry country);
}
