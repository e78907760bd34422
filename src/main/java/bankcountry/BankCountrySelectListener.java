/*
 * A single-method callback that receives the chosen BankInstitutionCountry.
 */
package bankcountry;

import com.telbelia.api.rest.model.BankInstitutionCountry;

public interface BankCountrySelectListener {
    void onCountrySelected(BankInstitutionCountry country);
}
